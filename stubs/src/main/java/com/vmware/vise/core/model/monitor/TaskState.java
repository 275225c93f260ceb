// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.core.model.monitor;

public enum TaskState {
   RUNNING, PAUSED, SUCCESS, ERROR, CANCELED
}
