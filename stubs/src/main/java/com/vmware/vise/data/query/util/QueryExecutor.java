// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query.util;

import com.vmware.vise.data.query.DataService;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.QueryUtil;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;

import java.util.Arrays;

/**
 * Runs single queries through the host's DataService.
 */
public class QueryExecutor {

   private final DataService dataService;

   private final QuerySpecBuilder querySpecBuilder = new QuerySpecBuilder();

   private final ResultAnalyzer resultAnalyzer = new ResultAnalyzer();

   public QueryExecutor(DataService dataService) {
      this.dataService = dataService;
   }

   /**
    * Returns the result set of the query. Its items are never null: a missing result set or item
    * array comes back as an empty one (the error, if any, is kept).
    */
   public ResultSet getData(QuerySpec spec) {
      RequestSpec request = new RequestSpec();
      request.querySpec = new QuerySpec[] { spec };
      Response response = dataService.getData(request);

      ResultSet resultSet = null;
      if (response != null && response.resultSet != null && response.resultSet.length > 0) {
         resultSet = response.resultSet[0];
      }
      if (resultSet == null) {
         resultSet = ResultUtil.newEmptyResultSet();
         resultSet.queryName = spec.name;
      } else if (resultSet.items == null) {
         resultSet.items = new ResultItem[0];
      }
      return resultSet;
   }

   /**
    * Returns the value of one property of the target, or null when no value came back. The host
    * finds the target's type from the target itself.
    */
   public Object getProperty(Object target, String propertyName) {
      QuerySpec spec = querySpecBuilder.buildQuerySpec(QueryUtil.createObjectIdentityConstraint(target),
            new String[] { propertyName });
      ResultSet resultSet = getData(spec);
      return resultAnalyzer.findPropertyValueIn(propertyName, Arrays.asList(resultSet.items));
   }
}
