// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query.util;

import com.vmware.vise.core.model.CompositeException;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;

import java.util.Arrays;

public class ResultUtil {

   /**
    * Returns a new result set with no items every time, so callers may fill it in.
    */
   public static ResultSet newEmptyResultSet() {
      ResultSet resultSet = new ResultSet();
      resultSet.items = new ResultItem[0];
      resultSet.totalMatchedObjectCount = 0;
      return resultSet;
   }

   /**
    * Returns a new result set with no items that carries the error: the exception itself when
    * there is one, a CompositeException of all of them when there are several.
    */
   public static ResultSet newErrorResultSet(Exception... errors) {
      ResultSet resultSet = newEmptyResultSet();
      if (errors != null && errors.length == 1) {
         resultSet.error = errors[0];
      } else if (errors != null && errors.length > 1) {
         resultSet.error = new CompositeException(Arrays.asList(errors));
      }
      return resultSet;
   }
}
