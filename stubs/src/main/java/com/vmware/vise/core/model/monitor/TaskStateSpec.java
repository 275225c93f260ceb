// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.core.model.monitor;

import com.vmware.vise.core.model.data;

/**
 * The mutation spec that changes the state of a task.
 */
@data
public class TaskStateSpec {

   public boolean cancel;
}
