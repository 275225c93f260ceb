// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data;

public class ResourceSpec {

   public Constraint constraint;

   public PropertySpec[] propertySpecs;
}
