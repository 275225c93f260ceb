// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.core.model.monitor;

import com.vmware.vise.core.model.data;

import java.util.Date;

/**
 * A task as the client's task views show it.
 */
@data
public class ClientTaskInfo {

   public String key;

   public Object taskRef;

   public String rootTaskKey;

   public int eventChainId;

   public String serverGuid;

   public String service;

   public Object entity;

   public String entityName;

   public String entityType;

   public String description;

   public String initiator;

   public TaskState state;

   public Exception error;

   public int progress;

   public boolean cancelable;

   public boolean pausable;

   public Date queueTime;

   public Date startTime;

   public Date completionTime;
}
