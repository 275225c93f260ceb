package com.vmware.vco.ui.common;

import com.vmware.vise.core.model.data;

/**
 * Workflow parameter metadata shown in the UI. The value is carried by subclasses such as
 * ExecutionParameter.
 */
@data
public class BaseParameter {
   /**
    * These are public fields with no accessors; callers read and write them directly.
    */
   public String name;
   // The vCO type, e.g. string, Array/string or VC:VirtualMachine.
   public String type;
   public String description;
   public boolean updated;
}
