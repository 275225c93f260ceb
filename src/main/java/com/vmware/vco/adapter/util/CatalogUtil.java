/*
 * Rewrites vCO REST URLs between their catalog form and their direct form for tasks and workflows.
 * String.replace changes every occurrence and returns the input unchanged when there is no match.
 */
package com.vmware.vco.adapter.util;

public class CatalogUtil {
    private static final String CATALOG_TASK = "vco/api/catalog/System/Task";
    private static final String TASK = "vco/api/tasks";
    private static final String CATALOG_WORKFLOW= "vco/api/catalog/System/Workflow";
    private static final String WORKFLOW = "vco/api/workflows";

    public static String catalogTaskToTask(String url){
        return url.replace(CATALOG_TASK, TASK);
    }

    /**
     * For example, "vco/api/tasks/abc" becomes "vco/api/catalog/System/Task/abc". A URL already in
     * catalog form has no "vco/api/tasks" in it, so it passes through unchanged.
     */
    public static String taskToCatalogTask(String url){
        return url.replace(TASK, CATALOG_TASK);
    }
    public static String catalogWorkflowToWorkflow(String url){
        return url.replace(CATALOG_WORKFLOW, WORKFLOW);
    }

    public static String workflowToCatalogWorkflow(String url){
        return url.replace(WORKFLOW, CATALOG_WORKFLOW);
    }
}
