package com.vmware.vco.ui;

import com.vmware.vise.core.model.data;

/**
 * Carries the number of active object of each type (workflow executions, user interactions and scheduled tasks)
 */
@data
public class ActiveObjectCounters {

   /**
    * The number of active workflow executions 
    */
   public long workflowExecutions;
   
   /**
    * The number of active user interactions
    */
   public long userInteractions;
   
   /**
    * The number of active scheduled tasks
    */
   public long scheduledTasks;
}
