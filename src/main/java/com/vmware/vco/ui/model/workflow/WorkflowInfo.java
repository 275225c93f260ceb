package com.vmware.vco.ui.model.workflow;

import com.vmware.vco.ui.common.BaseParameter;
import com.vmware.vise.core.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * UI summary of a workflow: its name, description, href (fqn) and input parameters.
 */
@data
public class WorkflowInfo {
   private String name;
   private String description;
   /**
    * The workflow href.
    */
   private String fqn;
   /**
    * There is no setter, so this list is only filled through addParameter() or the list returned
    * by getParameters().
    */
   private List<BaseParameter> parameters = new ArrayList<BaseParameter>();

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getFqn() {
      return fqn;
   }

   public void setFqn(String fqn) {
      this.fqn = fqn;
   }

   /**
    * The live list, never null.
    */
   public List<BaseParameter> getParameters() {
      return parameters;
   }

   /**
    * Null entries are not rejected, and duplicates are kept in the order they were added.
    */
   public void addParameter(BaseParameter parameter) {
      parameters.add(parameter);
   }
}
