package com.vmware.vco.ui.model.workflow;

import com.vmware.vco.sdk.rest.Parameter;

import java.util.List;

/**
 * Plain bean with no validation; any field may be null, and an empty or null parameter list is
 * stored as given.
 */
public class WorkflowInteractionInfo {
   private String fqn;
   private String presentationFqn;
   private String workflowFqn;
   /**
    * The list reference is kept and returned as is, so changes made by a caller after setting it
    * show up here.
    */
   private List<Parameter> expectedParameters;
   private String displayName;
   /**
    * Unique identifier, different from the FQN.
    */
   private String id;

   public String getFqn() {
      return fqn;
   }

   public void setFqn(String fqn) {
      this.fqn = fqn;
   }

   public String getPresentationFqn() {
      return presentationFqn;
   }

   public void setPresentationFqn(String presentationFqn) {
      this.presentationFqn = presentationFqn;
   }

   public String getWorkflowFqn() {
      return workflowFqn;
   }

   public void setWorkflowFqn(String workflowFqn) {
      this.workflowFqn = workflowFqn;
   }

   public List<Parameter> getExpectedParameters() {
      return expectedParameters;
   }

   public void setExpectedParameters(List<Parameter> expectedParameters) {
      this.expectedParameters = expectedParameters;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public String getDisplayName() {
      return displayName;
   }

   /**
    * Sets the unique identifier of the {@link WorkflowInteractionInfo} object,
    * different from the fully qualified name.
    */
   public void setId(String id) {
      this.id = id;
   }

   /**
    * Gets the unique identifier of the {@link WorkflowInteractionInfo} object,
    * different from the fully qualified name.
    */
   public String getId() {
      return this.id;
   }
}
