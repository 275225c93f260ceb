// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

import com.vmware.vise.data.Constraint;

/**
 * Selects the one object given as target.
 */
public class ObjectIdentityConstraint extends Constraint {

   public Object target;
}
