// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.core.model;

/**
 * A boolean property value.
 */
@data
public class BooleanDataObject {

   public boolean value;

   public void setValue(boolean value) {
      this.value = value;
   }
}
