/*
 * Answers data-service queries for the "vsphere:Task" type with workflow runs. getData handles
 * each QuerySpec on its own. getCriteria turns the query constraints into a
 * WorkflowRunInfoCriteria, or into null for queries this adapter does not serve.
 * getWorkflowExecutions sends that criteria to one server or to all of them in parallel through
 * the executor. buildTaskInfo turns each WorkflowRunInfo into a ClientTaskInfo, and
 * createResultSet wraps those as result items. buildTaskInfo also registers each run's href with
 * ChainUtil, and RelatedEventsAdapter later resolves the returned event chain id back to that href
 * to fetch the run's logs.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.concurrent.VcoServiceTask;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.ChainUtil;
import com.vmware.vco.adapter.util.DateHelper;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.session.WorkflowService;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfoCriteria;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.core.model.monitor.ClientTaskInfo;
import com.vmware.vise.core.model.monitor.TaskState;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.Comparator;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.StringUtil;
import com.vmware.vise.util.ValidationUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class RecentActivitiesAdapter extends AbstractVcoDataProviderAdapter implements DataProviderAdapter {

   private static final Logger LOG = LoggerFactory.getLogger(RecentActivitiesAdapter.class);

   /**
    * Workflow lookups made by the per-server tasks in getWorkflowExecutions; it is shared by all
    * those tasks.
    */
   private final WorkflowService workflowService;

   /**
    * Constructor.
    *
    * @param vcoSessionFactory  The VcoSessionFactory object.
    * @param vcoExecutorService Current executor service.
    */
   public RecentActivitiesAdapter(VcoSessionFactory vcoSessionFactory, VcoExecutorService vcoExecutorService,
         WorkflowService workflowService) {
      super(vcoSessionFactory, vcoExecutorService);
      this.workflowService = workflowService;
   }

   @Override
   public Response getData(RequestSpec request) throws Exception {
      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecArray = request.querySpec;

      ResultSet[] resultSetArray = new ResultSet[querySpecArray.length];

      // Each query is handled on its own, so one failing query yields an error result set in its
      // slot while the others still return data.
      for (int i = 0; i < querySpecArray.length; i++) {
         QuerySpec spec = querySpecArray[i];

         try {
            resultSetArray[i] = processQuery(spec);
         } catch (Exception e) {
            LOG.error("Error performing recent activity search", e);
            resultSetArray[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            // The finally block stamps the query name on error result sets too; processQuery
            // already sets it on its own results.
            if (resultSetArray[i] != null) {
               resultSetArray[i].queryName = spec.name;
            }
         }
      }

      Response response = new Response();
      response.resultSet = resultSetArray;
      return response;
   }

   @Override
   protected String[] getProvidedTypes() {
      return new String[] { "vsphere:Task" };
   }

   /**
    * A null criteria means the constraints asked for something this adapter does not provide, such
    * as vSphere-object tasks or an unknown property, so the result is an empty set rather than an
    * error.
    */
   private ResultSet processQuery(QuerySpec spec) {
      WorkflowRunInfoCriteria criteria = getCriteria(spec);
      ResultSet resultSet;
      if (criteria != null) {
         List<ClientTaskInfo> taskInfoList = getWorkflowExecutions(criteria);
         resultSet = createResultSet(taskInfoList, spec);
      } else {
         resultSet = new ResultSet();
         resultSet.queryName = spec.name;
         resultSet.items = new ResultItem[0];
      }

      return resultSet;
   }

   /**
    * Each item carries a single "info" property holding the ClientTaskInfo, and its resource
    * object is the run's taskRef URI built in buildTaskInfo.
    */
   private ResultSet createResultSet(List<ClientTaskInfo> taskInfoList, QuerySpec spec) {
      ResultSet result = new ResultSet();
      result.queryName = spec.name;
      result.items = new ResultItem[taskInfoList.size()];
      int i = 0;
      for (ClientTaskInfo info : taskInfoList) {
         ResultItem item = new ResultItem();
         PropertyValue taskInfoVal = new PropertyValue();
         taskInfoVal.propertyName = "info";
         taskInfoVal.value = info;
         item.properties = new PropertyValue[] { taskInfoVal };
         item.resourceObject = info.taskRef;
         result.items[i++] = item;
      }
      return result;
   }

   /**
    * patchExecutionHref changes the href on the passed run itself, so the slash-ended href is the
    * one used below for the entity segment, taskRef, key, rootTaskKey and chain registration.
    */
   private ClientTaskInfo buildTaskInfo(WorkflowRunInfo workflowRunInfo, VcoService vcoService) {
      // Make sure the href ends with a slash.
      patchExecutionHref(workflowRunInfo);

      String serverGuid = vcoService.getServiceGuid();

      ClientTaskInfo info = new ClientTaskInfo();
      // Only the running, waiting and waiting-signal states can be cancelled; pausing is never
      // offered.
      info.cancelable = workflowRunInfo.getState().equals("running")
            || workflowRunInfo.getState().equals("waiting")
            || workflowRunInfo.getState().equals("waiting-signal");
      info.pausable = false;
      info.state = getTaskState(workflowRunInfo.getState());

      // The exception text is attached only when the state maps to ERROR and the text has a
      // non-whitespace character. An unrecognised state also maps to ERROR, but usually has no
      // such text.
      if (info.state == TaskState.ERROR && StringUtils.hasText(workflowRunInfo.getContentException())) {
         info.error = new Exception(workflowRunInfo.getContentException());
      }

      if (workflowRunInfo.getStartDate() != null) {
         // The start date serves as both queue and start time, since the run gives no separate
         // queue time.
         info.queueTime = workflowRunInfo.getStartDate().getTime();
         info.startTime = workflowRunInfo.getStartDate().getTime();
      }

      info.initiator = workflowRunInfo.getStartedBy();
      if (workflowRunInfo.getEndDate() != null) {
         info.completionTime = workflowRunInfo.getEndDate().getTime();
      }

      info.entityName = workflowRunInfo.getDisplayName();
      info.description = workflowRunInfo.getDisplayName();

      /*
       * The workflow item reference is the part of the execution href
       * before "executions/".
       */
      info.entityType = "vco:WorkflowItem";
      VcoRefType mor = new VcoRefType();
      mor.setServerGuid(serverGuid);
      mor.setType("vco:WorkflowItem");
      // For example ".../workflows/abc/executions/xyz/" gives ".../workflows/abc/". An href
      // without "executions/" makes indexOf return -1 and substring throw, and the per-server
      // catch in getWorkflowExecutions then returns only the runs built before it.
      mor.setSegment(workflowRunInfo.getHref().substring(0, workflowRunInfo.getHref().indexOf("executions/")));
      info.entity = mor.toURI();

      VcoRefType taskMor = new VcoRefType();
      taskMor.setServerGuid(serverGuid);
      taskMor.setType("vco:WorkflowRunInfo");
      taskMor.setSegment(workflowRunInfo.getHref());
      // This URI also becomes the result item's resource object in createResultSet.
      info.taskRef = taskMor.toURI();

      info.key = workflowRunInfo.getHref();
      info.rootTaskKey = workflowRunInfo.getHref();

      // Register the href so related events can be looked up by chain id.
      info.eventChainId = ChainUtil.addChain(workflowRunInfo.getHref());

      info.serverGuid = serverGuid;

      info.progress = getTaskProgress(workflowRunInfo.getState());
      URI vcoServiceURI = vcoService.getConfiguration().getVcoServiceUri();
      // Only the host of the server's service URI is reported as the service.
      info.service = vcoServiceURI.getHost();

      return info;
   }

   /**
    * Maps server run states onto client task states. For example "waiting" counts as RUNNING while
    * "waiting-signal" and "suspended" count as PAUSED, and any unlisted state falls through to
    * ERROR.
    */
   private TaskState getTaskState(final String state) {
      if (state.equals("running")) {
         return TaskState.RUNNING;
      }

      if (state.equals("failed")) {
         return TaskState.ERROR;
      }

      if (state.equals("canceled")) {
         return TaskState.CANCELED;
      }

      if (state.equals("waiting")) {
         return TaskState.RUNNING;
      }

      if (state.equals("waiting-signal")) {
         return TaskState.PAUSED;
      }

      if (state.equals("suspended")) {
         return TaskState.PAUSED;
      }

      if (state.equals("completed")) {
         return TaskState.SUCCESS;
      }

      if (state.equals("initializing")) {
         return TaskState.RUNNING;
      }

      return TaskState.ERROR;
   }

   /**
    * Returns 100 for the finished states failed, canceled and completed, and -1 for every other
    * state, unknown ones included.
    */
   private int getTaskProgress(final String state) {
      if (state.equals("running")) {
         return -1;
      }

      if (state.equals("failed")) {
         return 100;
      }

      if (state.equals("canceled")) {
         return 100;
      }

      if (state.equals("waiting")) {
         return -1;
      }

      if (state.equals("waiting-signal")) {
         return -1;
      }

      if (state.equals("suspended")) {
         return -1;
      }

      if (state.equals("completed")) {
         return 100;
      }

      if (state.equals("initializing")) {
         return -1;
      }

      return -1;
   }

   /**
    * maxRowCount starts from the result spec limit and is overridden only when both paging
    * properties are present. With no constraint at all the criteria carries just that limit, so
    * every run on every server is searched.
    */
   private WorkflowRunInfoCriteria getCriteria(QuerySpec spec) {
      WorkflowRunInfoCriteria criteria = new WorkflowRunInfoCriteria();
      criteria.setMaxRowCount(spec.resultSpec.maxResultCount);

      Constraint constraint = spec.resourceSpec.constraint;
      if (constraint == null) {
         return criteria;
      }

      Integer pagingInfoCurrentPage = null;
      Integer pagingInfoMaxResults = null;

      Constraint[] constraints;

      Conjoiner conjoiner = null;
      // A lone PropertyConstraint leaves conjoiner null, so the ManagedObjectReference rule below
      // never fires for it.
      if (constraint instanceof PropertyConstraint) {
         constraints = new Constraint[] { constraint };
      } else if (constraint instanceof CompositeConstraint) {
         CompositeConstraint compositeConstraint = (CompositeConstraint) constraint;
         constraints = compositeConstraint.nestedConstraints;
         conjoiner = compositeConstraint.conjoiner;
      } else {
         String errorMessage = "Invalid query constraint for " + RecentActivitiesAdapter.class.getSimpleName() + ": "
               + constraint.getClass().getName();
         throw new IllegalArgumentException(errorMessage);
      }

      for (Constraint singleConstraint : constraints) {
         // Only VcoRefType targets are used; other identity targets are ignored without error.
         if (singleConstraint instanceof ObjectIdentityConstraint) {
            Object targetValue = ((ObjectIdentityConstraint) singleConstraint).target;
            if (targetValue instanceof VcoRefType) {
               VcoRefType mor = (VcoRefType) targetValue;
               criteria.addFqnRef(mor);
            }
         } else if (singleConstraint instanceof PropertyConstraint) {
            // Only EQUALS comparisons are accepted. Any other comparator throws, and getData turns
            // that into an error result set for this query.
            if (!( (PropertyConstraint) singleConstraint).comparator.equals(Comparator.EQUALS)) {
               String errorMessage = "Invalid query constraint for " + RecentActivitiesAdapter.class.getSimpleName()
                     + ": " + constraint.getClass().getName();
               throw new IllegalArgumentException(errorMessage);
            }

            String propertyName = ( (PropertyConstraint) singleConstraint).propertyName;
            Object targetValue = ( (PropertyConstraint) singleConstraint).comparableValue;

            // A VcoRefType entity pins the search to one workflow and one server, because
            // getWorkflowExecutions then asks getServices for just that server guid.
            if ("info.entity".equals(propertyName)) {
               if (targetValue instanceof VcoRefType) {
                  VcoRefType mor = (VcoRefType) targetValue;
                  criteria.setFqn(mor.getSegment());
                  criteria.setServerGuid(mor.getServerGuid());
               } else if (targetValue instanceof ManagedObjectReference && conjoiner == Conjoiner.AND) {
                  // Tasks of vSphere object types are not provided here
                  criteria = null;
                  break;
               }
            } else if ("info.recentTasks".equals(propertyName) || "info.initiator".equals(propertyName)) {
               // Only runs started in the last 20 minutes.
               criteria.setState(new String[] { "running", "failed", "completed", "canceled", "waiting-signal" });
               // Waiting, suspended and initializing runs are left out, and results come back
               // oldest first. For example, a query at 10:30 only matches runs started after
               // 10:10.
               Calendar cal = Calendar.getInstance();
               cal.add(Calendar.MINUTE, -20);
               criteria.setConditions("startDate>" + DateHelper.formatISODate(cal.getTime()));
               criteria.setSortBy("startDate");
               criteria.setIsAscOrder(true);
            } else if ("info.activeTasks".equals(propertyName)) {
               // Active tasks are only runs in the running state; no time window applies.
               criteria.setState(new String[] { "running" });
            } else if ("info.rootTasks".equals(propertyName)) {
               // The value must be an array; any other value throws ClassCastException, which
               // getData reports as an error result set. Each element is turned into an id with
               // toString.
               Object[] uuids = (Object[]) targetValue;
               criteria.setExecutionIds(new String[uuids.length]);
               int i = 0;
               for (Object uuid : uuids) {
                  criteria.getExecutionIds()[i++] = uuid.toString();
               }
            } else if ("info.currentPage".equals(propertyName)) {
               pagingInfoCurrentPage = (Integer) targetValue;
            } else if ("info.maxResultsPerSource".equals(propertyName)) {
               pagingInfoMaxResults = (Integer) targetValue;
            } else {
               // Any property name not listed makes the whole query return empty; later
               // constraints are not read.
               criteria = null;
               break;
            }
         } else {
            String errorMessage = "Invalid query constraint for " + RecentActivitiesAdapter.class.getSimpleName() + ": "
                  + constraint.getClass().getName();
            throw new IllegalArgumentException(errorMessage);
         }
      }

      if (criteria != null && pagingInfoCurrentPage != null && pagingInfoMaxResults != null) {
         // For example, page 2 with 25 results per source gives start index 50 and at most 25
         // rows, replacing the result spec limit.
         criteria.setStartIndex(pagingInfoCurrentPage * pagingInfoMaxResults);
         criteria.setMaxRowCount(pagingInfoMaxResults);
      }

      return criteria;
   }

   /**
    * Execution ids take precedence over fqn refs, and fqn refs over a general search; only one of
    * the three branches runs per server.
    */
   private List<ClientTaskInfo> getWorkflowExecutions(final WorkflowRunInfoCriteria criteria) {
      List<VcoService> vcoServices = getServices(criteria.getServerGuid());

      final List<ClientTaskInfo> allRuns = new ArrayList<>();
      List<Callable<List<ClientTaskInfo>>> servicesToRun = new ArrayList<>(vcoServices.size());
      for (final VcoService singleService : vcoServices) {
         // Each server is queried in its own task so that servers are contacted in parallel.
         servicesToRun.add(new VcoServiceTask<List<ClientTaskInfo>>(null, singleService) {

            @Override
            protected List<ClientTaskInfo> doCall(VcoService vcoService) throws Exception {
               // This list is local to the task and separate from the outer allRuns, which
               // collects the lists once all tasks finish.
               final List<ClientTaskInfo> allRuns = new ArrayList<>();

               try {
                  if (criteria.getExecutionIds() != null && criteria.getExecutionIds().length > 0) {
                     for (final String executionId : criteria.getExecutionIds()) {
                        // get the run by execution id
                        VcoRefType executionMor = new VcoRefType();
                        executionMor.setServerGuid(vcoService.getServiceGuid());
                        executionMor.setType("vco:WorkflowRunInfo");
                        executionMor.setSegment(executionId);

                        List<WorkflowRunInfo> run =
                              workflowService.getWorkflowRunInfo(vcoService.getConfiguration(),
                                    executionMor, null);
                        // Only the first run returned for an id is used, and ids with no run are
                        // skipped.
                        if (run != null && !run.isEmpty()) {
                           allRuns.add(buildTaskInfo(run.get(0), vcoService));
                        }
                     }
                  } else if (!criteria.getFqnVcoRefs().isEmpty()) {
                     for (VcoRefType ref : criteria.getFqnVcoRefs()) {
                        WorkflowRunInfo workflowRunInfo = workflowService.getWorkflowRunInfo(vcoService.getConfiguration(), ref.getSegment());
                        allRuns.add(buildTaskInfo(workflowRunInfo, vcoService));
                     }
                  } else {
                     // search by criteria
                     List<WorkflowRunInfo> runs = workflowService.getWorkflowRunInfo(vcoService.getConfiguration(), null,
                           criteria);

                     for (WorkflowRunInfo singleRun : runs) {
                        ClientTaskInfo taskInfo = buildTaskInfo(singleRun, vcoService);
                        allRuns.add(taskInfo);
                     }
                  }
               } catch (Exception ex) {
                  // Ignore exceptions from individual services
                  if (LOG.isDebugEnabled()) {
                     // A failing server only loses its own runs; at debug level just the
                     // exception's string form is logged, and the other servers' runs are still
                     // returned.
                     LOG.debug(ex.toString());
                  }
               }

               return allRuns;
            }
         });
      }

      // Blocks until every per-server task has finished, then concatenates their lists.
      List<List<ClientTaskInfo>> runs = vcoExecutorService.executeAndWaitForResults(servicesToRun);
      for (List<ClientTaskInfo> infos : runs) {
         allRuns.addAll(infos);
      }

      return allRuns;
   }

   /**
    * A non-empty guid limits the search to that one server; otherwise every known server is
    * queried.
    */
   private List<VcoService> getServices(final String serverGuid) {
      if (!StringUtil.isNullOrEmpty(serverGuid)) {
         VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(serverGuid);
         return Arrays.asList(vcoService);
      }

      return sessionFactory.getVcoServices();
   }

   /**
    * An href that already ends with "/" is left unchanged, so repeated calls never add a second
    * slash.
    */
   private void patchExecutionHref(final WorkflowRunInfo runInfo) {
      if (runInfo.getHref().endsWith("/")) {
         return;
      }

      runInfo.setHref(runInfo.getHref() + "/");
   }
}
