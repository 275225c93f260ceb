// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

public class PropertyValue {

   public String propertyName;

   public Object value;

   public Object resourceObject;
}
