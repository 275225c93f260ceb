/*
 * Contract for the context-menu action store: read the actions or their workflow ids, and add,
 * remove or update the bindings of one workflow to a set of object types.
 */
package com.vmware.vco.ui.actions;

import com.vmware.vco.ui.actions.dao.Action;

import java.util.List;

public interface IActionStore {
   List<Action> getActions();

   List<String> getWorkflowIds();

   void removeAction(String workflowId);

   Action[] addAction(String workflowId, Boolean multiselection, String[] types, String workflowName, String workflowDescription);

   Action[] updateAction(String workflowId, Boolean multiselection, String[] types, String workflowName, String workflowDescription);
}
