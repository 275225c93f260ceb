/*
 * Names the action type VcoActionItemInfo and its properties as constants. Each property value
 * equals a field name in Action or ActionItemInfo, so the strings live in one place.
 */
package com.vmware.vco.ui.actions;

public class ActionTypeConstants {
   public static final String VCO_ACTION_TYPE_NAME = "VcoActionItemInfo";
   public static final String PROPERTY_ID = "id";
   public static final String PROPERTY_WORKFLOW_ID = "workflowId";
   public static final String PROPERTY_NAME = "name";
   public static final String PROPERTY_DESCRIPTION = "description";
   public static final String PROPERTY_CONTEXT_OBJECT_TYPE = "contextObjectType";
   public static final String PROPERTY_PARAMETER_NAME = "parameterName";
   public static final String PROPERTY_PROPERTY_NAME = "propertyName";
   public static final String PROPERTY_PRESENTATION_REQUIRED = "presentationRequired";
   public static final String PROPERTY_MULTISELECTION_ENABLED = "multiselectionEnabled";
}
