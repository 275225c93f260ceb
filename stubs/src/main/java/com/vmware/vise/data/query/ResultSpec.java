// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

public class ResultSpec {

   /**
    * -1 means no limit.
    */
   public int maxResultCount = -1;
}
