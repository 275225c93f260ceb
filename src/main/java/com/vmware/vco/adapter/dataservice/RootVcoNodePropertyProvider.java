/*
 * Computes two properties of the "vco:RootVcoNode" type, each wrapped in a Callable and run
 * through PropertyProviderUtil.fetchProperty. getOwnAdminRights reports whether the user is an
 * administrator on at least one configured vCO service. getActionItems visits each default vCO
 * service and queries the data service for the workflows named in the action store. It then turns
 * each stored action whose workflow came back into an ActionItemInfo. Actions are matched to
 * workflows by an href string from getWorkflowHref, which has to equal the fqn segment read back
 * from the query results.
 */
package com.vmware.vco.adapter.dataservice;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RootVcoNodePropertyProvider implements PropertyProviderBean {
   private static final Logger LOG = LoggerFactory.getLogger(RootVcoNodePropertyProvider.class);

   /**
    * All three collaborators are supplied through the constructor and kept for the life of the
    * provider.
    */
   private final VcoSessionFactory sessionFactory;
   private final DataService dataService;
   private final ActionStore actionStore;

   public RootVcoNodePropertyProvider(VcoSessionFactory sessionFactory, DataService dataService,
         ActionStore actionStore) {
      this.sessionFactory = sessionFactory;
      this.dataService = dataService;
      this.actionStore = actionStore;
   }

   /**
    * Property provider for determining if a user has vCO admin rights on vCO Root Node
    */
   @type("vco:RootVcoNode")
   public Boolean getOwnAdminRights(VcoRefType rootNodeMor) {
      return PropertyProviderUtil.fetchProperty(new Callable<Boolean>() {
         @Override
         public Boolean call() throws Exception {
            // Returns true at the first administrator service and false if none of them is an
            // administrator. A null or empty list also yields true.
            List<VcoService> vcoServices = sessionFactory.getVcoServices();
            if (vcoServices != null && !vcoServices.isEmpty()) {
               for (VcoService singleService : vcoServices) {
                  if (singleService.getIsAdministrator()) {
                     return true;
                  }
               }
               return false;
            } else {
               // We assume we have access to vCO server if vCO server is not configured
               return true;
            }
         }
      });
   }

   /**
    * Retrieves the action items whose workflows are accessible on the default vCO servers
    */
   @type("vco:RootVcoNode")
   public List<ActionItemInfo> getActionItems(final VcoRefType vcoRootNodeMor) {
      return PropertyProviderUtil.fetchProperty(new Callable<List<ActionItemInfo>>() {
         @Override
         public List<ActionItemInfo> call() throws Exception {
            // Only the default services are visited here. The stored actions and workflow ids are
            // read once and shared across every server.
            List<VcoService> vcoServices = sessionFactory.getDefaultVcoServices();
            List<ActionItemInfo> result = new ArrayList<>();
            List<Action> actions = actionStore.getActions();
            List<String> workflowIds = actionStore.getWorkflowIds();
            // Each server contributes its own item for every action it can reach, so an action
            // reachable on two servers appears twice; for example 3 actions on 2 servers, all
            // accessible, yield 6 items.
            for (VcoService vcoService : vcoServices) {
               // get workflows from current vCO instance
               String vcoServerUrl = vcoService.getConfiguration().getBaseUrl();
               Map<String, WorkflowInfo> workflowInfos = getWorkflowInfos(workflowIds,
                     vcoService.getServiceGuid(), vcoServerUrl);
               // filter and populate the result
               for (Action action : actions) {
                  ActionItemInfo actionInfo = createActionItemInfo(action, workflowInfos,
                        vcoService.getServiceGuid(), vcoServerUrl);
                  if (actionInfo != null) {
                     result.add(actionInfo);
                  } else {
                     LOG.debug("The workflow with id: " + action.getWorkflowId()
                           + "is not accessible");
                  }
               }
            }

            return result;
         }
      });
   }

   private ActionItemInfo createActionItemInfo(Action action,
         Map<String, WorkflowInfo> workflowInfos, String serverId, String serverUrl) {
      // The lookup key is built the same way as the fqn keys in getWorkflowInfos; for server base
      // URL B and workflow id W it is B + "/vco/api/workflows/" + W + "/".
      WorkflowInfo workflowInfo = workflowInfos.get(getWorkflowHref(serverUrl,
            action.getWorkflowId()));
      // Null tells the caller that the workflow was not returned for this server; the caller then
      // logs the action and leaves it out.
      if (workflowInfo == null) {
         return null;
      }

      ActionItemInfo itemInfo = new ActionItemInfo();
      itemInfo.actionId = action.getId();
      itemInfo.contextObjectType = action.getContextObjectType();
      // The workflow reference carries the same href as its segment, together with the guid of the
      // server it was found on.
      itemInfo.workflow = getWorkflowMoRef(serverId, serverUrl, action.getWorkflowId()).toURI();
      itemInfo.workflowId = action.getWorkflowId();
      itemInfo.multiSelectionEnabled = action.isMultiselectionEnabled();
      itemInfo.parameterName = action.getParameterName();
      // Name and description come from the server's workflow data, while every other field is
      // copied from the stored action.
      itemInfo.name = workflowInfo.getName();
      itemInfo.description = workflowInfo.getDescription();
      itemInfo.propertyName = action.getPropertyName();
      itemInfo.presentationRequired = action.isPresentationRequired();
      return itemInfo;
   }

   /**
    * Sends a single query for "vco:WorkflowItem" objects, limited by the constraint to one server
    * guid and the given workflow ids, and asks only for name and description. It returns a map
    * keyed by each workflow's fqn segment.
    */
   private Map<String, WorkflowInfo> getWorkflowInfos(List<String> workflowIds, String vcoGiud,
         String vcoServerUrl) {
      QuerySpec spec = new QuerySpec();
      spec.resourceSpec = new ResourceSpec();
      VcoWorkflowsConstraint constraint = new VcoWorkflowsConstraint();
      constraint.targetType = "vco:WorkflowItem";
      constraint.setVcoGiud(vcoGiud);
      constraint.setWorkflowIds(workflowIds);
      spec.resourceSpec.constraint = constraint;

      PropertySpec propertySpec = new PropertySpec();
      propertySpec.propertyNames = new String[] { "name",
            "description" };
      spec.resourceSpec.propertySpecs = new PropertySpec[] { propertySpec };

      RequestSpec requestSpec = new RequestSpec();
      requestSpec.querySpec = new QuerySpec[] { spec };

      Response response = dataService.getData(requestSpec);
      ResultSet[] results = response.resultSet;
      Map<String, WorkflowInfo> workflowInfos = new HashMap<>();
      for (ResultSet result : results) {
         // An error result set has no items; that server's workflows then count as not accessible.
         if (result.items == null) {
            LOG.warn("Workflows of the vCO server " + vcoGiud + " could not be read", result.error);
            continue;
         }
         for (ResultItem item : result.items) {
            // The fqn is the segment of the item's object URI reference; createActionItemInfo
            // looks up entries by this segment.
            ModelObjectUriRef ref = ModelObjectUriResolver.createObjectUriRef(item.resourceObject);
            WorkflowInfo workflowInfo = new WorkflowInfo();
            workflowInfo.setFqn(ref.getSegment());
            for (PropertyValue property : item.properties) {
               if (property.propertyName.equals("name")) {
                  workflowInfo.setName(property.value.toString());
               } else if (property.propertyName.equals("description")) {
                  // A null description is stored as an empty string.
                  workflowInfo.setDescription(property.value != null ? property.value.toString()
                        : "");
               }
            }
            // If two items share an fqn, the one read last replaces the earlier one.
            workflowInfos.put(workflowInfo.getFqn(), workflowInfo);
         }
      }

      return workflowInfos;
   }

   /**
    * The trailing slash matters, because lookups in the workflow map need an exact string match.
    */
   private String getWorkflowHref(String vcoServerUrl, String workflowId) {
      return vcoServerUrl + "/vco/api/workflows/" + workflowId
            + "/";
   }

   /**
    * Builds the reference that ActionItemInfo.workflow exposes as a URI, typed "vco:WorkflowItem"
    * and placed on the given server.
    */
   private VcoRefType getWorkflowMoRef(String vcoGuid, String vcoServerUrl, String workflowId) {
      VcoRefType ref = new VcoRefType();
      ref.setServerGuid(vcoGuid);
      ref.setType("vco:WorkflowItem");
      ref.setSegment(getWorkflowHref(vcoServerUrl, workflowId));
      return ref;
   }
}
