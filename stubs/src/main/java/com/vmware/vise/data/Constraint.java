// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data;

/**
 * Base of all query constraints. A plain Constraint selects every object of targetType.
 */
public class Constraint {

   public String targetType;
}
