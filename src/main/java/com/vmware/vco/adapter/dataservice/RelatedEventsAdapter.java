/*
 * Serves event queries for workflow runs, registered under the simple name of the vSphere Event
 * class. processQuery takes a server guid and an event chain id from a composite constraint and
 * turns the chain id back into a run href through ChainUtil. It then reads that run's "logs"
 * property through the query executor, and buildClientEventInfos turns each log entry into a
 * result item holding a ClientEventInfo. Missing inputs give empty result sets, and query-executor
 * failures go into the result set's error field.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.ChainUtil;
import com.vmware.vco.ui.model.workflow.WorkflowRunEvent;
import com.vmware.vim.binding.vim.event.Event;
import com.vmware.vise.core.model.monitor.ClientEventInfo;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.DataServiceExtensionRegistry;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.QueryExecutor;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.StringUtil;
import com.vmware.vise.util.ValidationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelatedEventsAdapter
   extends AbstractProviderRegistryAdapter
   implements DataProviderAdapter {

   private static final Logger LOG = LoggerFactory.getLogger(RelatedEventsAdapter.class);

   private final QueryExecutor queryExecutor;

   /**
    * This holds the plain simple class name "Event", which is the type key passed to the registry.
    */
   private static final String EVENT_TYPE = Event.class.getSimpleName();

   /**
    * Constructor.
    *
    * @param queryExecutor The QueryExecutor object.
    */
   public RelatedEventsAdapter(final QueryExecutor queryExecutor) {
      this.queryExecutor = queryExecutor;
   }

   @Override
   public Response getData(final RequestSpec request) throws Exception {
      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecArray = request.querySpec;

      ResultSet[] resultSetArray = new ResultSet[querySpecArray.length];

      // Each query is processed on its own, and a thrown exception becomes an error result set in
      // that query's slot only.
      for (int i = 0; i < querySpecArray.length; i++) {
         QuerySpec spec = querySpecArray[i];

         try {
            resultSetArray[i] = processQuery(spec);
         } catch (Exception ex) {
            LOG.error("Error performing related events search", ex);
            resultSetArray[i] = ResultUtil.newErrorResultSet(ex);
         } finally {
            if (resultSetArray[i] != null) {
               resultSetArray[i].queryName = spec.name;
            }
         }
      }

      Response response = new Response();
      response.resultSet = resultSetArray;

      return response;
   }

   /**
    * @return the types provided by this adapter.
    */
   private String[] getProvidedTypes() {
      return new String[] { EVENT_TYPE };
   }

   private ResultSet processQuery(final QuerySpec spec) {
      // Only composite constraints can carry both the server guid and the chain id, so any other
      // constraint shape yields an empty result.
      if (!(spec.resourceSpec.constraint instanceof CompositeConstraint)) {
         return ResultUtil.newEmptyResultSet();
      }

      String serverGuid = null;
      // -1 marks "no chain id given"; an unrecognised property constraint is simply skipped.
      Integer chainId = -1;
      CompositeConstraint compositeConstraint = (CompositeConstraint) spec.resourceSpec.constraint;
      for (Constraint constraint : compositeConstraint.nestedConstraints) {
         if (constraint instanceof PropertyConstraint) {
            PropertyConstraint propertyConstraint = (PropertyConstraint) constraint;
            if ("info.serverGuid".equals(propertyConstraint.propertyName)) {
               serverGuid = (String) propertyConstraint.comparableValue;
            } else if ("info.eventChainId".equals(propertyConstraint.propertyName)) {
               chainId = (Integer) propertyConstraint.comparableValue;
            }
         }
      }

      if (StringUtil.isNullOrEmpty(serverGuid) || chainId == -1) {
         return ResultUtil.newEmptyResultSet();
      }

      // get the logs by href
      String taskHref = ChainUtil.getTaskHref(chainId);

      if (StringUtil.isNullOrEmpty(taskHref)) {
         return ResultUtil.newEmptyResultSet();
      }

      VcoRefType refType = new VcoRefType();
      refType.setServerGuid(serverGuid);
      refType.setType("vco:WorkflowRunInfo");
      refType.setSegment(taskHref);

      List<WorkflowRunEvent> events = null;
      ResultSet result = new ResultSet();
      try {
         // A failure here sets the result's error but leaves its items unset; getData still fills
         // in the query name.
         events = (List<WorkflowRunEvent>) queryExecutor.getProperty(refType, "logs");
         result.queryName = spec.name;
         result.items = buildClientEventInfos(events, serverGuid);
      } catch (Exception ex) {
         result.error = ex;
      }

      return result;
   }

   @SuppressWarnings("deprecation")
   private ResultItem[] buildClientEventInfos(List<WorkflowRunEvent> events, String serverGuid) {
      // Null logs give null items rather than an empty array.
      if (events == null) {
         return null;
      }

      List<ResultItem> result = new ArrayList<>(events.size());
      for (WorkflowRunEvent singleEvent : events) {
         VcoRefType refType = new VcoRefType();
         refType.setServerGuid(serverGuid);
         refType.setType("vco:WorkflowRunInfo");
         // Each event gets a fresh random segment, so resource objects are unique within a
         // response but differ between calls for the same event.
         refType.setSegment(UUID.randomUUID().toString());

         ResultItem resultItem = new ResultItem();
         resultItem.resourceObject = refType.toURI();

         ClientEventInfo singleInfo = new ClientEventInfo();
         singleInfo.serverGuid = serverGuid;
         singleInfo.userName = singleEvent.getUser();
         singleInfo.fullFormattedMessage = singleEvent.getDisplayName();
         singleInfo.createdTime = singleEvent.getDate().getTime();
         // The display name serves as both the plain and the linkable message.
         singleInfo.linkableFormattedMessage = singleEvent.getDisplayName();
         PropertyValue propertyValue = new PropertyValue();
         propertyValue.propertyName = "info";
         propertyValue.value = singleInfo;

         resultItem.properties = new PropertyValue[] { propertyValue };

         result.add(resultItem);
      }

      return result.toArray(new ResultItem[result.size()]);
   }

   @Override
   protected void registerWithRegistry(final DataServiceExtensionRegistry registry) {
      registry.registerDataAdapter(this, getProvidedTypes());
   }

}
