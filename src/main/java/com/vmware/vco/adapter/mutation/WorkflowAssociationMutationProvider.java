/*
 * Keeps the action store's entries for a workflow in step with association specs. add and addMulti
 * register actions, apply updates them, and remove deletes them. Each is keyed by a workflow id
 * taken from the last path segment of the workflow reference. Tags in the spec decide the
 * settings: the multi-selection tag turns multi-selection on, and tags with the related-type
 * prefix give context object types with the prefix removed. The actions the store returns become
 * ActionItemInfo records carrying the workflow URI plus the spec's name and description.
 */
package com.vmware.vco.adapter.mutation;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.WorkflowAssociationSpec;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.ui.actions.ActionItemInfo;
import com.vmware.vco.ui.actions.IActionStore;
import com.vmware.vco.ui.actions.dao.Action;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.data.mutation.MutationProvider;

import java.util.ArrayList;
import java.util.List;

public class WorkflowAssociationMutationProvider implements MutationProvider {

   /**
    * Prefix that marks a tag as a related object type; only the text after it is passed to the
    * store.
    */
   private static final String TYPE_PREFIX = "VcoRelatedType_";
   /**
    * A tag equal to this value turns on multi-selection.
    */
   private static final String MULTI_SELECTION_ENABLED_TAG = "VcoMultiSelectionEnabled";

   private final IActionStore actionStore;

   public WorkflowAssociationMutationProvider(IActionStore actionStore) {

      this.actionStore = actionStore;
   }

   /**
    * The workflow id is extracted outside the try, so its failures propagate; only
    * IllegalArgumentException from the store is caught.
    */
   public OperationResult remove(VcoRefType moRef, WorkflowAssociationSpec spec) {
      OperationResult result = new OperationResult();
      String workflowId = extractWorkflowId(spec.workflow.getSegment());

      try {
         actionStore.removeAction(workflowId);
         result.result = workflowId;
      } catch (IllegalArgumentException ex) {
         result.error = ex;
      }

      return result;
   }

   public OperationResult add(WorkflowAssociationSpec spec) {
      OperationResult result = new OperationResult();
      // Preset so that if the store call fails, the result still holds the spec alongside the
      // error.
      result.result = spec;
      String workflowId = extractWorkflowId(spec.workflow.getSegment());

      try {
         String[] multiSelectionTags = extractTags(spec, false);

         // Multi-selection is a single flag that is true when at least one tag equals the marker.
         Action[] actions =
               actionStore.addAction(workflowId, multiSelectionTags.length > 0, extractTags(spec, true), spec.workflowName,
                     spec.workflowDescription);

         result.result = this.buildActionInfos(actions, spec.workflow, spec.workflowName, spec.workflowDescription);
      } catch (Exception ex) {
         result.error = ex;
      }

      return result;
   }

   /**
    * Results keep the order of the specs. A store failure for one spec is recorded in that spec's
    * result, and the loop moves on.
    */
   public OperationResult[] addMulti(WorkflowAssociationSpec[] specs) {
      if (specs == null) {
         return new OperationResult[0];
      }

      OperationResult[] results = new OperationResult[specs.length];
      for (int i = 0; i < specs.length; i++) {
         results[i] = add(specs[i]);
      }

      return results;
   }

   /**
    * Unlike add, the result is not preset, so it holds either the built infos or just the error.
    */
   public OperationResult apply(VcoRefType moRef, WorkflowAssociationSpec spec) {
      OperationResult result = new OperationResult();
      String workflowId = extractWorkflowId(spec.workflow.getSegment());

      try {
         String[] multiSelectionTags = extractTags(spec, false);

         Action[] actions =
               actionStore.updateAction(workflowId, multiSelectionTags.length > 0, extractTags(spec, true), spec.workflowName,
                     spec.workflowDescription);

         result.result = this.buildActionInfos(actions, spec.workflow, spec.workflowName, spec.workflowDescription);
      } catch (Exception ex) {
         result.error = ex;
      }

      return result;
   }

   /**
    * Tags ["VcoRelatedType_Host", "VcoMultiSelectionEnabled"] give ["Host"] when forType is true
    * and ["VcoMultiSelectionEnabled"] when it is false.
    */
   private String[] extractTags(WorkflowAssociationSpec spec, Boolean forType) {
      List<String> tags = new ArrayList<String>();

      for (String singleTag : spec.tags) {
         if (forType && singleTag.startsWith(TYPE_PREFIX)) {
            tags.add(singleTag.substring(TYPE_PREFIX.length()));
         } else if (!forType && MULTI_SELECTION_ENABLED_TAG.equals(singleTag)) {
            tags.add(singleTag);
         }
      }

      return tags.toArray(new String[tags.size()]);
   }

   /**
    * A value without a slash, such as "abc", is already the id. Otherwise the last path segment is
    * taken, with one trailing slash removed first, so a path ending in "/workflows/abc/" gives
    * "abc".
    */
   private String extractWorkflowId(String baseId) {
      if (baseId.indexOf('/') == -1) {
         return baseId;
      }

      String path = URIHelper.buildHrefURI(baseId).getPath();

      if (path.endsWith("/")) {
         path = path.substring(0, path.length() - 1);
      }

      return path.substring(path.lastIndexOf('/') + 1);
   }

   /**
    * Produces one info per action, in the store's order. The name and description overwrite the
    * defaults only when not null, and every info is marked as needing a presentation.
    */
   private ActionItemInfo[] buildActionInfos(Action[] actions, VcoRefType workflowMoRef, String workflowName,
         String workflowDescription) {
      List<ActionItemInfo> actionItems = new ArrayList<ActionItemInfo>();

      for (Action actionItem : actions) {
         ActionItemInfo itemInfo = new ActionItemInfo();
         itemInfo.actionId = actionItem.getId();
         itemInfo.contextObjectType = actionItem.getContextObjectType();
         // Every info points at the same workflow reference, whatever its action's context type.
         itemInfo.workflow = workflowMoRef.toURI();
         itemInfo.workflowId = actionItem.getWorkflowId();
         itemInfo.multiSelectionEnabled = actionItem.isMultiselectionEnabled();
         if (workflowName != null) {
            itemInfo.name = workflowName;
         }
         if (workflowDescription != null) {
            itemInfo.description = workflowDescription;
         }
         itemInfo.presentationRequired = true;

         actionItems.add(itemInfo);
      }

      return actionItems.toArray(new ActionItemInfo[actionItems.size()]);
   }
}
