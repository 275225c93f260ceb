// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query.util;

import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.ResourceSpec;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.ResultSpec;

import java.util.concurrent.atomic.AtomicLong;

public class QuerySpecBuilder {

   private static final AtomicLong counter = new AtomicLong();

   /**
    * Returns a query for the given properties of the objects the constraint selects, with a unique
    * name and no limit on the result count.
    */
   public QuerySpec buildQuerySpec(Constraint constraint, String[] propertyNames) {
      PropertySpec propertySpec = new PropertySpec();
      propertySpec.propertyNames = propertyNames != null ? propertyNames : new String[0];

      QuerySpec spec = new QuerySpec();
      spec.name = "query-" + counter.incrementAndGet();
      spec.resourceSpec = new ResourceSpec();
      spec.resourceSpec.constraint = constraint;
      spec.resourceSpec.propertySpecs = new PropertySpec[] { propertySpec };
      spec.resultSpec = new ResultSpec();
      return spec;
   }
}
