// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

public class Response {

   /**
    * One entry per query of the request, in the same order.
    */
   public ResultSet[] resultSet;
}
