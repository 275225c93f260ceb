/*
 * Builds the property list for a result item: the given property values, copied once at
 * construction, followed by fixed disabledOperations and grantedPrivileges entries.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the property values of a result item.
 */
public class ResultItemBuilder {

   private final List<PropertyValue> propertyValues = new ArrayList<PropertyValue>();

   /**
    * Constructor.
    */
   public ResultItemBuilder(QuerySpec querySpec, PropertyValue[] propertyValues) {
      // A null array leaves the builder with an empty list.
      if (propertyValues != null) {
         this.propertyValues.addAll(Arrays.asList(propertyValues));
      }
   }

   /**
    * Each call builds a fresh list, so repeated calls return the same properties without piling up
    * extra entries.
    */
   public PropertyValue[] getPropertyValues() {
      List<PropertyValue> result = new ArrayList<PropertyValue>();
      result.addAll(propertyValues);
      PropertyValue disableOperation = new PropertyValue();
      disableOperation.propertyName = "disabledOperations";
      disableOperation.value = new String[] { "" };
      result.add(disableOperation);

      PropertyValue grantedPrivileges = new PropertyValue();
      grantedPrivileges.propertyName = "grantedPrivileges";
      grantedPrivileges.value = new String[] { "" };
      result.add(grantedPrivileges);

      return result.toArray(new PropertyValue[result.size()]);
   }
}
