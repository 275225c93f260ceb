// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

public class ResultItem {

   public Object resourceObject;

   public PropertyValue[] properties;
}
