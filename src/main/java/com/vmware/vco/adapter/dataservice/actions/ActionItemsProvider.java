/*
 * Builds the action items list for root workflow category objects by pairing each stored action
 * with the name and description of its workflow. getActionItems runs its work through
 * PropertyProviderUtil.fetchProperty: it finds the target server's base URL from the session
 * factory, makes one data service query for all workflow items, and keeps those whose id is in the
 * action store's workflow id list. Each action then looks up its workflow by an href built from
 * that base URL. Actions whose workflow was not returned are left out and only logged at debug
 * level.
 */
package com.vmware.vco.adapter.dataservice.actions;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.PropertyProviderUtil;
import com.vmware.vco.data.uri.ModelObjectUriRef;
import com.vmware.vco.data.uri.ModelObjectUriResolver;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.actions.ActionItemInfo;
import com.vmware.vco.ui.actions.ActionStore;
import com.vmware.vco.ui.actions.dao.Action;
import com.vmware.vco.ui.model.workflow.WorkflowInfo;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.ResourceSpec;
import com.vmware.vise.data.query.DataService;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.type;
import com.vmware.vise.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionItemsProvider implements PropertyProviderBean {
   private static final Logger LOG = LoggerFactory.getLogger(ActionItemsProvider.class);

   private final VcoSessionFactory vcoSessionFactory;
   private final DataService dataService;
   private final ActionStore actionStore;

   public ActionItemsProvider(VcoSessionFactory vcoSessionFactory, DataService dataService, ActionStore actionStore) {
      this.dataService = dataService;
      this.actionStore = actionStore;
      this.vcoSessionFactory = vcoSessionFactory;
   }

   /**
    * Serves this property for objects of type vco:RootWorkflowCategory; the target's server guid
    * picks both the session used for the base URL and the guid put into each workflow reference.
    */
   @type("vco:RootWorkflowCategory")
   public List<ActionItemInfo> getActionItems(final VcoRefType target) {
      return PropertyProviderUtil.fetchProperty(new Callable<List<ActionItemInfo>>() {
         @Override
         public List<ActionItemInfo> call() throws Exception {
            List<ActionItemInfo> result = new ArrayList<ActionItemInfo>();

            // Actions and workflow ids are read separately: the id list only filters the query
            // results, while the action list decides what is returned and in what order.
            List<Action> actions = actionStore.getActions();
            List<String> workflowIds = actionStore.getWorkflowIds();
            String vcoServerGuid = target.getServerGuid();
            VcoService vcoService = vcoSessionFactory.getVcoServiceByVcoGuid(vcoServerGuid);
            String vcoServerUrl = vcoService.getConfiguration().getBaseUrl();
            // A single query serves every action; the returned map is keyed by workflow href, so
            // later lookups must build exactly the same string.
            Map<String, WorkflowInfo> workflowInfos = getWorkflowInfos(workflowIds, vcoServerGuid, vcoServerUrl);

            for (Action action : actions) {
               ActionItemInfo actionInfo = createActionItemInfo(action, workflowInfos, vcoServerGuid, vcoServerUrl);
               if (actionInfo != null) {
                  result.add(actionInfo);
               } else {
                  // Reached when no queried workflow item has a segment equal to this action's
                  // href, for example when the id is absent on this server.
                  LOG.debug("The workflow with id: " + action.getWorkflowId() + " is not accessible");
               }
            }
            return result;
         }
      });
   }

   private ActionItemInfo createActionItemInfo(Action action, Map<String, WorkflowInfo> workflowInfos, String serverId,
         String serverUrl) {
      // The key is built from this server's base URL, e.g. base B and id abc give
      // B/vco/api/workflows/abc/; the lookup succeeds only if a returned segment equals that
      // string character for character.
      WorkflowInfo workflowInfo = workflowInfos.get(getWorkflowHref(serverUrl, action.getWorkflowId()));
      if (workflowInfo == null) {
         return null;
      }
      ActionItemInfo itemInfo = new ActionItemInfo();
      itemInfo.actionId = action.getId();
      itemInfo.contextObjectType = action.getContextObjectType();
      // Holds the URI form of a vco:WorkflowItem reference carrying this server's guid and the
      // same href used as the map key.
      itemInfo.workflow = getWorkflowMoRef(serverId, serverUrl, action.getWorkflowId()).toURI();
      itemInfo.workflowId = action.getWorkflowId();
      itemInfo.multiSelectionEnabled = action.isMultiselectionEnabled();
      itemInfo.parameterName = action.getParameterName();
      // Name and description come from the server's workflow item; every other field is copied
      // from the stored action.
      itemInfo.name = workflowInfo.getName();
      itemInfo.description = workflowInfo.getDescription();
      itemInfo.propertyName = action.getPropertyName();
      itemInfo.presentationRequired = action.isPresentationRequired();
      return itemInfo;
   }

   /**
    * Asks the data service for name and description of every vco:WorkflowItem, with no constraint
    * on server or id, and filters the items here.
    */
   private Map<String, WorkflowInfo> getWorkflowInfos(List<String> workflowIds, String vcoGiud, String vcoServerUrl) {
      QuerySpec spec = new QuerySpec();
      spec.resourceSpec = new ResourceSpec();
      spec.resourceSpec.constraint = new Constraint();
      spec.resourceSpec.constraint.targetType = "vco:WorkflowItem";

      PropertySpec propertySpec = new PropertySpec();
      propertySpec.propertyNames = new String[] { "name", "description" };
      spec.resourceSpec.propertySpecs = new PropertySpec[] { propertySpec };
      RequestSpec requestSpec = new RequestSpec();
      requestSpec.querySpec = new QuerySpec[] { spec };
      Response response = dataService.getData(requestSpec);
      ResultSet[] results = response.resultSet;
      Map<String, WorkflowInfo> workflowInfos = new HashMap<String, WorkflowInfo>();
      for (ResultSet result : results) {
         for (ResultItem item : result.items) {
            // The item's resource object is turned into a model object reference whose segment is
            // the workflow href.
            ModelObjectUriRef ref = ModelObjectUriResolver.createObjectUriRef(item.resourceObject);
            // Keeps an item only when the last path part of its segment is a stored workflow id,
            // e.g. B/vco/api/workflows/abc/ yields abc.
            if(workflowIds.contains(extractIdFromUrl(ref.getSegment()))){
               WorkflowInfo workflowInfo = new WorkflowInfo();
               workflowInfo.setFqn(ref.getSegment());
               for (PropertyValue property : item.properties) {
                  if (property.propertyName.equals("name")) {
                     workflowInfo.setName(property.value.toString());
                  } else if (property.propertyName.equals("description")) {
                     // A null description is stored as an empty string.
                     workflowInfo.setDescription(property.value != null ? property.value.toString() : "");
                  }
               }
               // Keyed by the full segment, so when two items share a segment the later one
               // replaces the earlier.
               workflowInfos.put(workflowInfo.getFqn(), workflowInfo);
            }
         }
      }
      return workflowInfos;
   }

   /**
    * Returns the last slash-separated part; String.split drops trailing empty strings, so for
    * B/vco/api/workflows/abc/ the last element is already abc.
    */
   private String extractIdFromUrl(String workflowUrl) {
      String[] segments = workflowUrl.split("/");
      String result = null;
      if (segments.length > 0) {
         int segmentsSize = segments.length;
         if (!StringUtil.isNullOrEmpty(segments[segmentsSize - 1])) {
            result = segments[segmentsSize - 1];
         } else {
            result = segments[segmentsSize - 2];
         }
      }
      return result;
   }

   private String getWorkflowHref(String vcoServerUrl, String workflowId) {
      // Must stay in step with the segments the data service returns, since this string is both
      // the map lookup key and the segment of the workflow reference.
      return vcoServerUrl + "/vco/api/workflows/" + workflowId + "/";
   }

   private VcoRefType getWorkflowMoRef(String vcoGuid, String vcoServerUrl, String workflowId) {
      VcoRefType ref = new VcoRefType();
      ref.setServerGuid(vcoGuid);
      ref.setType("vco:WorkflowItem");
      ref.setSegment(getWorkflowHref(vcoServerUrl, workflowId));
      return ref;
   }
}
