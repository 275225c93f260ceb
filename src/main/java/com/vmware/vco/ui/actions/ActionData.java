/*
 * Serializable copy of the JAXB-bound Action, used as the array element that ActionStore saves to
 * and loads from the persistence provider. The two static converters copy all nine fields in each
 * direction. Callers convert with asActionData before saving and with asAction after loading.
 */
package com.vmware.vco.ui.actions;

import com.vmware.vco.ui.actions.dao.Action;

import java.io.Serializable;

public class ActionData implements Serializable {
   private static final long serialVersionUID = 1L;
   private String id;
   private String workflowId;
   private String workflowName;
   private String workflowDescription;
   private String contextObjectType;
   private String parameterName;
   private String propertyName;
   /**
    * Kept as Boolean so a null read back from storage passes through asAction unchanged, leaving
    * Action's getters to pick the default.
    */
   private Boolean presentationRequired;
   private Boolean multiselectionEnabled;

   public String getId() {
      return this.id;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getWorkflowId() {
      return this.workflowId;
   }

   public void setWorkflowId(String workflowId) {
      this.workflowId = workflowId;
   }

   public String getWorkflowName() {
      return this.workflowName;
   }

   public void setWorkflowName(String workflowName) {
      this.workflowName = workflowName;
   }

   public String getWorkflowDescription() {
      return this.workflowDescription;
   }

   public void setWorkflowDescription(String workflowDescription) {
      this.workflowDescription = workflowDescription;
   }

   public String getContextObjectType() {
      return this.contextObjectType;
   }

   public void setContextObjectType(String contextObjectType) {
      this.contextObjectType = contextObjectType;
   }

   public String getParameterName() {
      return this.parameterName;
   }

   public void setParameterName(String parameterName) {
      this.parameterName = parameterName;
   }

   public String getPropertyName() {
      return this.propertyName;
   }

   public void setPropertyName(String propertyName) {
      this.propertyName = propertyName;
   }

   public Boolean getPresentationRequired() {
      return this.presentationRequired;
   }

   public void setPresentationRequired(Boolean presentationRequired) {
      this.presentationRequired = presentationRequired;
   }

   public Boolean getMultiselectionEnabled() {
      return this.multiselectionEnabled;
   }

   public void setMultiselectionEnabled(Boolean multiselectionEnabled) {
      this.multiselectionEnabled = multiselectionEnabled;
   }


   /**
    * Returns the constant that Java serialization checks when reading an ActionData back.
    */
   public static long getSerialversionuid() {
      return serialVersionUID;
   }


   /**
    * Reads the two flags through Action's is-getters, which turn null into defaults, so the copy
    * always holds explicit values. An Action whose presentationRequired and multiselectionEnabled
    * are both null gives true and false here.
    */
   public static ActionData asActionData(Action action) {
      ActionData result = new ActionData();
      result.setContextObjectType(action.getContextObjectType());
      result.setId(action.getId());
      result.setMultiselectionEnabled(action.isMultiselectionEnabled());
      result.setParameterName(action.getParameterName());
      result.setPresentationRequired(action.isPresentationRequired());
      result.setPropertyName(action.getPropertyName());
      result.setWorkflowId(action.getWorkflowId());
      result.setWorkflowName(action.getWorkflowName());
      result.setWorkflowDescription(action.getWorkflowDescription());
      return result;
   }

   /**
    * Copies the Boolean flags as they are, nulls included, so defaults only apply later when the
    * is-getters are read. A round trip Action to ActionData to Action therefore replaces nulls
    * with true and false and keeps the other seven fields as they were.
    */
   public static Action asAction(ActionData actionData) {
      Action result = new Action();
      result.setContextObjectType(actionData.getContextObjectType());
      result.setId(actionData.getId());
      result.setMultiselectionEnabled(actionData.getMultiselectionEnabled());
      result.setParameterName(actionData.getParameterName());
      result.setPresentationRequired(actionData.getPresentationRequired());
      result.setPropertyName(actionData.getPropertyName());
      result.setWorkflowId(actionData.getWorkflowId());
      result.setWorkflowName(actionData.getWorkflowName());
      result.setWorkflowDescription(actionData.getWorkflowDescription());
      return result;
   }
}
