// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

import com.vmware.vise.data.Constraint;

public class PropertyConstraint extends Constraint {

   public String propertyName;

   public Object comparableValue;

   public Comparator comparator;
}
