// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

public class ResultSet {

   public ResultItem[] items;

   public int totalMatchedObjectCount;

   public String queryName;

   public Exception error;

   public Object[] facets;
}
