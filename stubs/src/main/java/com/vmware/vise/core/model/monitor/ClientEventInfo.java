// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.core.model.monitor;

import com.vmware.vise.core.model.data;

import java.util.Date;

/**
 * An event as the client's event views show it.
 */
@data
public class ClientEventInfo {

   public String serverGuid;

   public String userName;

   public String fullFormattedMessage;

   @Deprecated
   public String linkableFormattedMessage;

   public Date createdTime;
}
