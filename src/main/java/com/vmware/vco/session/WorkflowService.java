/*
 * Queries a REST server for workflow runs, workflow details and run logs, maps the responses into
 * UI model objects, and cancels runs. Each request builds a URI with URIHelper and sends it
 * through the RestTemplate that the inherited getRestTemplate returns for the given Configuration.
 * It then maps the body with the inherited MapperFactory. For lists, getWorkflowRunInfo chooses
 * between a single run, a query over the whole inventory and a per-workflow executions query. It
 * builds the query string in buildWorkflowRunInfoConditions and passes the mapped list to
 * sortResult. The class keeps no state beyond what the base class holds.
 */
package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mapper.MapperFactory;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.sdk.rest.InventoryItem;
import com.vmware.vco.sdk.rest.LogsList;
import com.vmware.vco.sdk.rest.PresentationExecutionsList;
import com.vmware.vco.sdk.rest.Workflow;
import com.vmware.vco.sdk.rest.WorkflowExecution;
import com.vmware.vco.session.impl.RunInfoLoader;
import com.vmware.vco.ui.model.workflow.WorkflowInfo;
import com.vmware.vco.ui.model.workflow.WorkflowRunEvent;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfoCriteria;
import com.vmware.vise.util.StringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Service for workflow run info
 */
public class WorkflowService extends RunInfoLoader {
   
   private static final Logger LOG = LoggerFactory.getLogger(WorkflowService.class);
   
   /**
    * Trailing path that cutExecutionOnlyURL strips from an execution URL; its length of 13 drives
    * the substring arithmetic there.
    */
   private static final String INTERACTION_URL_SUFFIX = "/interaction/";
   
   // workflows/wf-guid/executions
   public static final String LIST_TOP_WORKFLOW_RUNS_BY_WORKFLOW = "/executions";
   
   // inventory/System/WorkflowExecutions 
   public static final String LIST_WORKFLOW_RUNS = "inventory/System/WorkflowExecutions";
   
   /**
    * Same inventory path as LIST_WORKFLOW_RUNS.
    */
   public static final String COUNT_WORKFLOW_RUN = "inventory/System/WorkflowExecutions";
   
   public static final String GET_WORKFLOW_INFO = "/vco/api/workflows/";
   
   public WorkflowService(VcoServiceFactory serviceFactory, MapperFactory mapperFactory) {
      super(serviceFactory, mapperFactory);
   }
   
   /**
    * Removes a trailing "/interaction/" but keeps its leading slash: length minus 13 plus 1 cuts
    * 12 characters, so ".../executions/abc/interaction/" becomes ".../executions/abc/". Any other
    * URL comes back unchanged, and a null url throws NullPointerException at endsWith.
    */
   public static String cutExecutionOnlyURL(String url) {
      String executionUrl = url;
      if (executionUrl.endsWith(INTERACTION_URL_SUFFIX)) {
         executionUrl = executionUrl.substring(0, executionUrl.length() - INTERACTION_URL_SUFFIX.length() + 1);
      }
      
      return executionUrl;
   }
   
   /**
    * Retrieves WorkflowRunInfo for a single workflow run or for the runs matching the criteria
    * @param target URL to a single workflow run, or null to use the criteria
    * @param criteria filter, paging and sorting options used when target is null
    * @return list of WorkflowRunInfo
    */
   public List<WorkflowRunInfo> getWorkflowRunInfo(Configuration configuration, VcoRefType target, WorkflowRunInfoCriteria criteria) {
      // A non-null target wins, and the criteria are then ignored even if given.
      if (target != null) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("called getWorkflowRunInfo for: + " + target);
         }
         
         // A target whose segment URIHelper rejects yields an empty list without sending any
         // request.
         if (!URIHelper.isValidUrl(target.getSegment())) {
            return Collections.emptyList();
         }
         
         // build the query
         URI uri = URIHelper.buildHrefURI(target);
         
         WorkflowRunInfo info = this.<WorkflowExecution>getSingleQueryItem(uri, configuration, WorkflowExecution.class);
         
         // Arrays.asList gives a fixed-size list holding the one mapped run, so callers cannot add
         // or remove entries.
         return Arrays.asList(info);
      } else if (criteria != null) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("called getWorkflowRunInfo(startIndex:" + criteria.getStartIndex() + 
               ", maxRowCount:" + criteria.getMaxRowCount() + 
               ", Workflow:" + criteria.getFqn() + 
               ", asc: " + criteria.getIsAscOrder());
         }
         
         // With no workflow fqn, the query covers every run in the server inventory; otherwise
         // only the executions of that one workflow are listed.
         if (StringUtil.isNullOrEmpty(criteria.getFqn())) {
            List<WorkflowRunInfo> complexResult = new ArrayList<>();
            String state = null;
            String[] states = criteria.getState();
            // Several states are joined with "|" into one condition value, so {"running",
            // "waiting"} becomes "running|waiting". A null or empty array leaves state null, and
            // no state condition is added.
            if (states != null && states.length > 0) {
               StringBuilder sb = new StringBuilder();
               for (String s: states ) {
                  if (sb.length() > 0) {
                     sb.append("|");
                  }
                  sb.append(s);
               }
               state = sb.toString();
            }

            String pathPattern = buildWorkflowRunInfoConditions(criteria, state, LIST_WORKFLOW_RUNS);
            // buildURI takes the Configuration to resolve the relative inventory path, while the
            // fqn branch passes a full URL to buildHrefURI.
            URI uri = URIHelper.buildURI(configuration, pathPattern);
            complexResult.addAll(this.<InventoryItem>getSingleQuery(uri, configuration, InventoryItem.class));
            return sortResult(complexResult, criteria.getSortBy(), criteria.getIsAscOrder());
         } else {
            String query = criteria.getFqn() + LIST_TOP_WORKFLOW_RUNS_BY_WORKFLOW;
   
            // Only the first requested state is used on this branch; any further states are not
            // sent.
            String state = criteria.getState() != null &&
                           criteria.getState().length > 0 ? criteria.getState()[0] : null;

            // The fqn is used as an href, so it must already be a full workflow URL to which
            // "/executions" can be appended. buildHrefURI does not encode a value that already holds
            // escapes (the encoded "+" of an ascending order), so the state's "^" is encoded here.
            URI uri = URIHelper.buildHrefURI(buildWorkflowRunInfoConditions(criteria, state, query).replace("^", "%5E"));
            List<WorkflowRunInfo> result = this.<PresentationExecutionsList>getSingleQuery(uri, configuration, PresentationExecutionsList.class);
           
            return sortResult(result, criteria.getSortBy(), criteria.getIsAscOrder());
         }
      }
      
      // Reached only when both target and criteria are null.
      return Collections.emptyList();
   }

   
   /**
    * @param target
    *            reference to the workflow
    * @return get workflow information by href GET
    * /vco/api/workflows/23756910-c493-4a14-b557-0022277a2f3d/
    */
   public WorkflowInfo getWorkflowDetails(Configuration configuration, VcoRefType target) {
      URI uri = URIHelper.buildHrefURI(target);
         
      ResponseEntity<Workflow> result = getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, Workflow.class);
         
      // The mapper for the Workflow to WorkflowInfo pair is fetched from the factory on every
      // call.
      Mapper<Workflow, WorkflowInfo> mapper = getMapperFactory().getMapper(Workflow.class, WorkflowInfo.class);
         
      return mapper.map(result.getBody());       
   }
   
   /**
    * String form of the single-run lookup: the href becomes a URI directly, with no isValidUrl
    * check, and the one mapped run is returned rather than a list.
    */
   public WorkflowRunInfo getWorkflowRunInfo(Configuration configuration, String target) {
         URI uri = URIHelper.buildHrefURI(target);
            
         return this.<WorkflowExecution>getSingleQueryItem(uri, configuration, WorkflowExecution.class);
   }
   
   public List<WorkflowRunEvent> getWorkflowRunInfoLogs(Configuration configuration, VcoRefType target) {
      // Appends "/logs" to the run's segment, so ".../executions/abc" becomes
      // ".../executions/abc/logs"; a segment already ending in "/" would give a double slash.
      String path = String.format("%s/logs", target.getSegment()); 
      URI uri = URIHelper.buildHrefURI(path);
      
      ResponseEntity<LogsList> result = getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, LogsList.class);
      
      // The list mapper turns the single LogsList body into a list of WorkflowRunEvent.
      Mapper<LogsList, List<WorkflowRunEvent>> mapper = getMapperFactory().getListMapper(LogsList.class, WorkflowRunEvent.class);
      
      return mapper.map(result.getBody());
   }
   
   /**
    * Cancel a workflow execution
    * 
    * @param targetExecution The Workflow execution
    */
   public void cancelWorkflowExecution(Configuration configuration, VcoRefType targetExecution) {
      // The interaction suffix is cut first so that "state" is appended to the execution itself.
      // "state" is added with no slash, so the segment must end in "/" as cutExecutionOnlyURL
      // leaves it, giving ".../executions/abc/state".
      String executionUrl = cutExecutionOnlyURL(targetExecution.getSegment());
      URI uri = URIHelper.buildHrefURI(executionUrl + "state");
      // DELETE on the state resource with no body and no response type; nothing is returned to the
      // caller.
      getRestTemplate(configuration).exchange(uri, HttpMethod.DELETE, null, (Class<?>)null);
   }
   
   /**
    * 
    * @param criteria paging, ordering and condition options
    * @param state state condition
    * @param rootPath root path 
    * @return the query path with its parameters
    */
   private String buildWorkflowRunInfoConditions(WorkflowRunInfoCriteria criteria, String state, String rootPath) {
      // Runs are always sorted by startDate; only the direction varies. The "+" or "-" goes
      // through encodeQueryParam because a raw "+" in a query string reads as a space.
      final String orderDir = criteria.getIsAscOrder() ? "+" : "-";
      String pathPattern = String.format("%s?sortOrders=%sstartDate", rootPath, URIHelper.encodeQueryParam(orderDir));

      // A start index of 0 or less and a row count below 0 are left out, but a row count of 0 is
      // still sent. For example, ascending with startIndex 20, maxRowCount 10 and state "running"
      // gives rootPath?sortOrders=<encoded
      // +>startDate&startIndex=20&maxResult=10&conditions=state^running.
      if (criteria.getStartIndex() > 0) {
         pathPattern += "&startIndex=" + criteria.getStartIndex();
      }
      if (criteria.getMaxRowCount() > -1) {
         pathPattern += "&maxResult=" + criteria.getMaxRowCount();
      }
      // The state value is appended without encoding. The caller's free-form condition is encoded
      // and added as a separate conditions parameter, so both can appear together.
      if (!StringUtil.isNullOrEmpty(state)) {
         pathPattern += "&conditions=state^" + state;
      }
      String cond = criteria.getConditions();
      if (!StringUtil.isNullOrEmpty(cond)) {
         pathPattern += "&conditions=" + URIHelper.encodeQueryParam(cond);
      }
      return pathPattern;
   }

   /**
    * 
    * @param complexResult
    * @param sortBy
    * @param ascending
    * 
    * @return a copy of the list, sorted by start date when sortBy is startDate
    */
   private List<WorkflowRunInfo> sortResult(List<WorkflowRunInfo> complexResult, 
                                            String   sortBy, 
                                            final Boolean ascending) {
      // Works on a copy so the caller's list keeps its order; a null list throws
      // NullPointerException here.
      List<WorkflowRunInfo> destinationList = new ArrayList<WorkflowRunInfo>(complexResult);
      Collections.copy(destinationList, complexResult);
      
      // Any sortBy other than "startDate", null included, returns the copy in the order the server
      // gave.
      if("startDate".equals(sortBy)) {
         Collections.sort(destinationList, new Comparator<WorkflowRunInfo>() {
            @Override
            public int compare(WorkflowRunInfo source, WorkflowRunInfo destination) {
               // runs without a start date come first
               if(source.getStartDate() == null) {
                  // Two runs without a date compare equal, and Collections.sort is stable, so they
                  // keep their relative order.
                  return destination.getStartDate() == null ? 0 : -1;
               }
               if(destination.getStartDate() == null) {
                  return 1;
               }
               // Runs without a date stay first in both directions because the direction factor
               // applies only to dated pairs. For example, descending with times t1 < t2 and one
               // undated run gives undated, t2, t1. A null ascending throws on unboxing once two
               // dated runs are compared.
               int ascendingInt = ascending ? 1 : -1;
               return ascendingInt * source.getStartDate().compareTo(destination.getStartDate());
            }
         });
      }
      return destinationList;
   }
}
