/*
 * Holds the "vco:" type names used to tag queried objects and constraints; RootObjectLocator uses
 * INVENTORY_ITEM as the type of the inventory objects it queries, and
 * WORKFLOW_ROOT_CATEGORY_TYPE_NAME for the roots of workflow fields.
 */
package com.vmware.vco.adapter;

public class TypeConstants {
  public static final String ROOT_NODE = "vco:RootVcoNode";
  /**
   * Changing this value changes the target type of every constraint and object reference built
   * with it.
   */
  public static final String INVENTORY_ITEM = "vco:VcoInventoryItem";
  public static final String USER_INTERACTION_TYPE = "vco:UserInteractionRunInfo";
  public static final String WORKFLOW_ROOT_CATEGORY_TYPE_NAME = "vco:RootWorkflowCategory";
  public static final String WORKFLOW_ITEM_TYPE = "vco:WorkflowItem";
  public static final String WORKFLOW_PRESENTATION_TYPE = "vco:WorkflowPresentationItem";
  public static final String VCO_SCHEDULED_WORKFLOW = "vco:VcoScheduledWorkflow";
  public static final String WORKFLOW_CATEGORY_TYPE_NAME = "vco:WorkflowCategory";
  public static final String WORKFLOW_EXECUTION_TYPE = "vco:WorkflowRunInfo";
  public static final String PLUGIN_TYPE = "vco:PluginType";
  public static final String PLUGINS_ROOT_FOLDER = "vco:PluginsRootFolder";
}
