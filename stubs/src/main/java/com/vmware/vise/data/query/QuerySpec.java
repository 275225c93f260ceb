// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

import com.vmware.vise.data.ResourceSpec;

public class QuerySpec {

   public String name;

   public ResourceSpec resourceSpec;

   public ResultSpec resultSpec;
}
