// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query.util;

import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.ResultItem;

import java.util.List;

public class ResultAnalyzer {

   /**
    * Returns the value of the first property with the given name, looking through the items in
    * order, or null when there is none.
    */
   public Object findPropertyValueIn(String propertyName, List<ResultItem> items) {
      if (items == null) {
         return null;
      }
      for (ResultItem item : items) {
         if (item == null || item.properties == null) {
            continue;
         }
         for (PropertyValue property : item.properties) {
            if (property != null && propertyName.equals(property.propertyName)) {
               return property.value;
            }
         }
      }
      return null;
   }
}
