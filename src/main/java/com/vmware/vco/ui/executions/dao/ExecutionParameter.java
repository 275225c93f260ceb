/*
 * Extends BaseParameter with an assignment that may hold a value of any type.
 */
package com.vmware.vco.ui.executions.dao;

import com.vmware.vco.ui.common.BaseParameter;
import com.vmware.vise.core.model.data;

@data
public class ExecutionParameter
                               extends BaseParameter {
   public Object assignment;

   public ExecutionParameter() {
   }

   /**
    * Copies description, type, name and updated from the base by reference. Assignment stays null
    * until something such as ParameterValueResolver sets it.
    */
   public ExecutionParameter(BaseParameter baseParameter) {
      this.description = baseParameter.description;
      this.type = baseParameter.type;
      this.name = baseParameter.name;
      this.updated = baseParameter.updated;
   }
}
