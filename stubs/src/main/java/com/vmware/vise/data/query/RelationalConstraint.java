// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

import com.vmware.vise.data.Constraint;

/**
 * Selects the objects of targetType that stand in the given relation to the objects matched by
 * constraintOnRelatedObject.
 */
public class RelationalConstraint extends Constraint {

   public String relation;

   public Constraint constraintOnRelatedObject;
}
