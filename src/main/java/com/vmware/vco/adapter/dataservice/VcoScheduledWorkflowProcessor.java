/*
 * Answers data-service queries for scheduled workflows of type "vco:VcoScheduledWorkflow". getData
 * sends each QuerySpec to processQuery, which picks a path by constraint kind. An identity
 * constraint returns one task's details, or a whole server's tasks when it has no segment. A
 * relational constraint lists the tasks of the parent server, and a composite constraint combines
 * its nested results by conjoiner. A property constraint runs a search on every server, and a bare
 * top-level constraint collects every server's tasks. Per-server work runs concurrently through
 * the executor service and is merged. The relational, search and collect paths drop tasks the user
 * can neither edit nor execute.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.concurrent.VcoServiceTask;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.CatalogUtil;
import com.vmware.vco.adapter.util.QueryResultUtil;
import com.vmware.vco.adapter.util.RightsUtil;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.model.InventorySearchCriteria;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.TaskService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vco.ui.model.task.TaskInfo;
import com.vmware.vise.core.model.CompositeException;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RelationalConstraint;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.StringUtil;
import com.vmware.vise.util.ValidationUtil;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VCO scheduled workflow data query processor
 */
public class VcoScheduledWorkflowProcessor extends AbstractVcoDataProviderAdapter implements
      DataProviderAdapter {

   private static final Logger LOG = LoggerFactory.getLogger(VcoScheduledWorkflowProcessor.class);

   /**
    * The only relation name validateSpec accepts on a relational constraint; any other relation
    * makes it throw IllegalArgumentException.
    */
   private static final String PARENT_RELATION = "parent";

   private static final String NAME_PROPERTY = "name";

   private static final String DESCRIPTION_PROPERTY = "description";

   private static final String SERVER_ADDRESS_PROPERTY = "serverAddress";

   private static final String STATE_PROPERTY = "state";

   private static final String USER_PROPERTY = "user";

   private static final String HREF_PROPERTY = "href";

   private static final String RECURRENCE_PATTERN_PROPERTY = "recurrencePattern";

   private static final String RECURRENCE_CYCLE_PROPERTY = "recurrenceCycle";

   private static final String PARAMETERS_PROPERTY = "inputParameters";

   private static final String SCHEDULE_START_DATE_PROPERTY = "scheduleStartDate";

   private static final String SCHEDULE_END_DATE_PROPERTY = "scheduleEndDate";

   private static final String WORKFLOW_PROPERTY = "workflow";

   private static final String WORKFLOW_NAME_PROPERTY = "workflowName";

   private static final String DISABLED_OPERATIONS_PROPERTY = "disabledOperations";

   private static final String WORKFLOW_EXECUTABLE_PROPERTY = "workflowExecutable";

   private static final String CAN_EDIT_PROPERTY = "canEdit";

   private static final String CAN_EXECUTE_PROPERTY = "canExecute";

   private static final String ICONID_PROPERTY = "primaryIconId";

   /**
    * Value given for primaryIconId, both in search results and as the fallback when reading that
    * property from TaskInfo fails.
    */
   private static final String TASK_ICON = "vCoinUIImages:taskItem";

   /**
    * Not part of ALL_PROPERTIES, so identity queries never return it; only the search and
    * collect-all paths emit it.
    */
   private static final String SERVER_OBJECT_PROPERTY = "serverObject";

   /**
    * Whitelist for identity queries: buildIdentityResult silently drops any requested name not in
    * this list, and each kept name is read from TaskInfo by a reflective getter in
    * createPropertyValue.
    */
   private static final List<String> ALL_PROPERTIES = Arrays
         .asList(NAME_PROPERTY, DESCRIPTION_PROPERTY, STATE_PROPERTY, USER_PROPERTY,
               RECURRENCE_PATTERN_PROPERTY, RECURRENCE_CYCLE_PROPERTY, PARAMETERS_PROPERTY,
               SCHEDULE_START_DATE_PROPERTY, SCHEDULE_END_DATE_PROPERTY, WORKFLOW_PROPERTY,
               WORKFLOW_NAME_PROPERTY, HREF_PROPERTY, WORKFLOW_EXECUTABLE_PROPERTY,
               CAN_EDIT_PROPERTY, CAN_EXECUTE_PROPERTY, ICONID_PROPERTY);

   /**
    * Source of scheduled-workflow listings and single task details for the relational and identity
    * paths.
    */
   private final TaskService taskService;

   /**
    * Used for catalog searches, type listings and workflow execute-rights checks.
    */
   private final QueryService queryService;

   public VcoScheduledWorkflowProcessor(VcoSessionFactory sessionFactory,
         VcoExecutorService vcoExecutorService, QueryService queryService,
         TaskService taskService) {
      super(sessionFactory, vcoExecutorService);
      this.queryService = queryService;
      this.taskService = taskService;
   }

   @Override
   protected String[] getProvidedTypes() {
      // Only this one type is served; processQuery and the helpers compare against the same
      // literal.
      return new String[] { "vco:VcoScheduledWorkflow" };
   }

   @Override
   public Response getData(RequestSpec request) throws Exception {
      // check input
      ValidationUtil.paramsNotNull(request);
      // One result set is produced per query spec, in the same order, so callers can match them by
      // index.
      QuerySpec[] querySpecs = request.querySpec;
      ResultSet[] resultSets = new ResultSet[querySpecs.length];
      for (int i = 0; i < querySpecs.length; i++) {
         QuerySpec query = querySpecs[i];
         // A failure in one query becomes an error result set for that slot, so the other queries
         // in the request still return.
         try {
            resultSets[i] = processQuery(query);
         } catch (Exception e) {
            LOG.error("Error performing scheduled workflow search", e);
            resultSets[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            // The query name is stamped in finally so both normal and error result sets carry it,
            // including the empty sets from helpers that never set it; the null check covers a
            // slot left unassigned.
            if (resultSets[i] != null) {
               resultSets[i].queryName = query.name;
            }
         }
      }
      Response response = new Response();
      response.resultSet = resultSets;
      return response;
   }

   private ResultSet processQuery(QuerySpec spec) {
      // A null target type counts as valid here, so such queries still reach constraint dispatch;
      // any other type than the scheduled workflow type yields an empty set.
      if (!isValidTargetType(spec.resourceSpec.constraint.targetType)) {
         return ResultUtil.newEmptyResultSet();
      }
      Constraint constraint = spec.resourceSpec.constraint;
      return processQuery(spec, constraint);
   }

   /**
    * Accepts only null or the exact scheduled workflow type string; comparison is case-sensitive.
    */
   private boolean isValidTargetType(String targetType) {
      if (targetType == null) {
         return true;
      }
      if ("vco:VcoScheduledWorkflow".equals(targetType)) {
         return true;
      }

      return false;
   }

   /**
    * Dispatch by constraint kind; the four instanceof checks come before the identity check, so
    * only a constraint of none of those kinds can fall to the collect-all branch.
    */
   private ResultSet processQuery(QuerySpec spec, Constraint constraint) {
      ResultSet result = null;
      if (constraint == null) {
         result = ResultUtil.newEmptyResultSet();
      } else if (constraint instanceof ObjectIdentityConstraint) {
         result = processObjectIdentityConstraintQuery(spec, (ObjectIdentityConstraint) constraint);
      } else if (constraint instanceof RelationalConstraint) {
         result = processRelationalConstraintQuery(spec, (RelationalConstraint) constraint);
      } else if (constraint instanceof CompositeConstraint) {
         result = processCompositeConstraintQuery(spec, (CompositeConstraint) constraint);
      } else if (constraint instanceof PropertyConstraint) {
         result = searchObjects(spec, (PropertyConstraint) constraint);
      } else if (constraint == spec.resourceSpec.constraint) {
         // plain top-level constraint - collect all objects
         result = collectAll(spec, constraint.targetType);
      } else {
         // Reached only by a bare constraint that is not the top-level one, e.g. a nested member
         // of a composite.
         result = ResultUtil.newEmptyResultSet();
      }
      return result;
   }

   private ResultSet processObjectIdentityConstraintQuery(QuerySpec spec,
         ObjectIdentityConstraint constraint) {
      ResultSet result = null;
      VcoRefType target = (VcoRefType) constraint.target;
      // With no segment the target denotes a whole server, so collectAll runs over just that one
      // server's service instead of all servers.
      if (StringUtil.isNullOrEmpty(target.getSegment())) { // no segment - the whole server
         VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(target.getServerGuid());
         result = collectAll(spec, constraint.targetType, Arrays.asList(vcoService));
      } else {
         // With a segment, the target is a single task and its details are fetched.
         result = buildIdentityResult(spec, constraint);
      }
      return result;
   }

   /*
    * Returns the scheduled workflows the user may edit or execute on the related object's server
    */
   private ResultSet processRelationalConstraintQuery(QuerySpec spec,
         RelationalConstraint constraint) {
      // validateSpec yields the related object's reference, returns null for a missing or
      // unsupported target type, and throws for an unknown relation or a non-identity related
      // constraint.
      VcoRefType target = validateSpec(spec);
      if (target == null) {
         return ResultUtil.newEmptyResultSet();
      }
      VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(target.getServerGuid());

      // The server is resolved from the related object's guid, so only that server's scheduled
      // workflows are listed.
      List<TaskInfo> allScheduledWorkflows = taskService
            .getScheduledWorkflows(vcoService.getConfiguration());

      List<TaskInfo> filteredScheduledWorkflows = new ArrayList<TaskInfo>();
      for (TaskInfo ti : allScheduledWorkflows) {
         // A task the user can neither edit nor execute is left out; having either right is enough
         // to keep it.
         if (!ti.getCanEdit() && !ti.getCanExecute()) {
            continue;
         }
         filteredScheduledWorkflows.add(ti);
      }

      // Every item gets the related server's guid and only name, description and state properties.
      return buildResultSet(filteredScheduledWorkflows, spec, target.getServerGuid());
   }

   private ResultSet buildIdentityResult(QuerySpec spec, ObjectIdentityConstraint constraint) {
      // The target's segment identifies the task and its server guid selects the VcoService.
      VcoRefType target = (VcoRefType) constraint.target;
      ResultSet resultSet = new ResultSet();
      resultSet.queryName = spec.name;

      // Requested names are gathered across all PropertySpecs; a name listed in two specs is added
      // twice and then yields two property values.
      List<String> requestedProperties = new ArrayList<String>();
      PropertySpec[] propertySpecs = spec.resourceSpec.propertySpecs;
      for (PropertySpec propertySpec : propertySpecs) {
         String[] properties = propertySpec.propertyNames;
         for (String property : properties) {
            if (ALL_PROPERTIES.contains(property)) {
               requestedProperties.add(property);
            }

         }
      }
      // Whichever branch builds the item, its resource segment is afterwards reset to the
      // requested target's segment, so the returned reference matches the one asked for rather
      // than the task's href.
      ResultItem resultItem = null;
      // If no whitelisted property was requested, no server call is made and a stub item holding
      // only disabledOperations is returned instead.
      if (!requestedProperties.isEmpty()) {
         VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(target.getServerGuid());
         TaskInfo taskInfo = taskService.getTaskDetails(vcoService.getConfiguration(), target);
         // An unknown task gives an empty set rather than an error; getData later sets its query
         // name.
         if (taskInfo == null) {
            LOG.debug("Task not found: " + target);
            return ResultUtil.newEmptyResultSet();
         }
         // The execute right on the task's workflow is computed from the workflow's segment and
         // stored on taskInfo, so the reflective read of workflowExecutable returns it.
         boolean canExecuteWorkflow = RightsUtil.hasExecuteRightsOnWorkflow(
               taskInfo.getWorkflow().getSegment(), vcoService, queryService);
         taskInfo.setWorflowExecutable(canExecuteWorkflow);

         try {
            // A failing property read throws a CompositeException, caught below and stored on the
            // result set.
            resultItem = createTaskResultItem(taskInfo, target.getServerGuid(), requestedProperties);
         } catch (Exception e) {
            // A property failure is recorded on the result set instead of being thrown, and the
            // result set then holds no item.
            resultSet.error = e;
            return resultSet;
         }
      } else {
         // Stub property for the no-properties case: disabledOperations with a one-element array
         // holding an empty string.
         PropertyValue propertyValue = new PropertyValue();
         propertyValue.propertyName = DISABLED_OPERATIONS_PROPERTY;
         propertyValue.value = new String[] { "" };
         resultItem = createTaskResultItem(target.getSegment(), target.getServerGuid(),
               Arrays.asList(propertyValue));
      }

      ((VcoRefType) resultItem.resourceObject).setSegment(target.getSegment());
      // Identity lookups always return at most one item, so the match count is fixed at 1.
      resultSet.items = new ResultItem[] { resultItem };
      resultSet.totalMatchedObjectCount = 1;
      return resultSet;
   }

   /**
    * Builds a scheduled workflow result item from the task details
    * 
    * @param taskInfo
    * @param serverGuid
    * @param requestedProperties
    * @throws Exception
    */
   private ResultItem createTaskResultItem(TaskInfo taskInfo, String serverGuid,
         List<String> requestedProperties) throws Exception {
      // The resource reference carries the task's href as segment and the caller's server guid.
      ResultItem resultItem = new ResultItem();
      VcoRefType taskInfoMor = new VcoRefType();
      taskInfoMor.setType("vco:VcoScheduledWorkflow");
      taskInfoMor.setServerGuid(serverGuid);
      taskInfoMor.setSegment(taskInfo.getHref());
      resultItem.resourceObject = taskInfoMor;

      // Failures are collected instead of thrown at once, so every requested property is attempted
      // before the item is rejected.
      List<Exception> exceptions = new ArrayList<Exception>();

      List<PropertyValue> propertyValues = new ArrayList<PropertyValue>();
      for (String propertyName : requestedProperties) {
         try {
            // Each value is read by calling the matching getter on TaskInfo by reflection.
            propertyValues.add(createPropertyValue(taskInfo, propertyName, taskInfoMor));
         } catch (Exception e) {
            // add icon name (it is not source data)
            if (propertyName.equals(ICONID_PROPERTY)) {
               PropertyValue propValue = new PropertyValue();
               propValue.propertyName = ICONID_PROPERTY;
               propValue.value = TASK_ICON;
               propertyValues.add(propValue);
               continue;
            }
            exceptions.add(e);
         }
      }
      // Any remaining failure aborts the whole item; the CompositeException carries every
      // collected cause, and buildIdentityResult records it on the result set.
      if (exceptions.size() > 0) {
         throw new CompositeException(exceptions);
      }
      // Property values keep the order of requestedProperties.
      resultItem.properties = propertyValues.toArray(new PropertyValue[0]);
      return resultItem;
   }

   /**
    * Builds a scheduled workflow result item from a segment and ready property values
    * 
    * @param segment
    * @param serverGuid
    * @param propertyValues
    */
   private ResultItem createTaskResultItem(String segment, String serverGuid,
         List<PropertyValue> propertyValues) {
      // Builds the item directly from the given segment and ready values with no server access;
      // used for the stub identity result.
      ResultItem resultItem = new ResultItem();
      VcoRefType taskInfoMor = new VcoRefType();
      taskInfoMor.setType("vco:VcoScheduledWorkflow");
      taskInfoMor.setServerGuid(serverGuid);
      taskInfoMor.setSegment(segment);
      resultItem.resourceObject = taskInfoMor;

      resultItem.properties = propertyValues.toArray(new PropertyValue[0]);
      return resultItem;
   }

   private PropertyValue createPropertyValue(Object source, String propertyName,
         VcoRefType provider) throws IllegalArgumentException, SecurityException,
         IllegalAccessException, InvocationTargetException, NoSuchMethodException {
      // Unlike the two-argument overload, this one also records the owning resource reference on
      // the property value.
      PropertyValue propertyValue = new PropertyValue();
      propertyValue.propertyName = propertyName;
      propertyValue.resourceObject = provider;
      // disabledOperations is never read from the source and always returns an empty array.
      if (propertyName.equals(DISABLED_OPERATIONS_PROPERTY)) {
         propertyValue.value = new String[0];
      } else {
         // The getter name is "get" plus the property name with its first letter upper-cased, e.g.
         // "workflowName" becomes "getWorkflowName" and "canEdit" becomes "getCanEdit".
         String methodName = "get" + propertyName.substring(0, 1).toUpperCase()
               + propertyName.substring(1);
         // getMethod finds only public getters without parameters; a missing getter throws
         // NoSuchMethodException and an exception inside the getter arrives wrapped in
         // InvocationTargetException, both passed to the caller.
         Object value = source.getClass().getMethod(methodName).invoke(source);
         // A reference-valued property is given the provider's server guid so it resolves on the
         // same server as the task.
         if (value instanceof VcoRefType) {
            ((VcoRefType) value).setServerGuid(provider.getServerGuid());
         }
         propertyValue.value = value;
      }
      return propertyValue;
   }

   /**
    * Processes composite query. For EXCEPT searches the nested property constraints, otherwise
    * calls processQuery for every nested Constraint, and then combines result sets
    * 
    * @param spec
    * @param compositeConstraint
    */
   private ResultSet processCompositeConstraintQuery(QuerySpec spec,
         CompositeConstraint compositeConstraint) {
      // Collects one result set per handled nested constraint, then merges them all under this
      // composite's conjoiner.
      List<ResultSet> resultSets = new ArrayList<ResultSet>();
      ResultSet rs = null;
      // For EXCEPT only property constraints targeting this type are searched; other nested kinds
      // at this level are skipped.
      if (Conjoiner.EXCEPT.equals(compositeConstraint.conjoiner)) {
         for (Constraint nestedConstraint : compositeConstraint.nestedConstraints) {
            if (nestedConstraint instanceof PropertyConstraint) {
               if ("vco:VcoScheduledWorkflow".equals(nestedConstraint.targetType)) {
                  rs = searchObjects(spec, (PropertyConstraint) nestedConstraint);
                  resultSets.add(rs);
               }
            } else if (nestedConstraint instanceof CompositeConstraint) {
               // Inside a nested composite, child composites are processed recursively and child
               // property constraints are searched; their sets go flat into this level's list and
               // are combined under EXCEPT, not under the nested composite's own conjoiner.
               for (Constraint childConstraint : ((CompositeConstraint) nestedConstraint).nestedConstraints) {
                  if (childConstraint instanceof CompositeConstraint) {
                     rs = processCompositeConstraintQuery(spec,
                           (CompositeConstraint) childConstraint);
                     resultSets.add(rs);
                  } else if (childConstraint instanceof PropertyConstraint
                        && "vco:VcoScheduledWorkflow".equals(childConstraint.targetType)) {
                     rs = searchObjects(spec, (PropertyConstraint) childConstraint);
                     resultSets.add(rs);
                  }
               }
            }
         }
      } else {
         // For every other conjoiner each nested constraint goes through the normal dispatch.
         for (Constraint constraint : compositeConstraint.nestedConstraints) {
            rs = processQuery(spec, constraint);
            // A nested constraint of the exact base Constraint class is run but its empty result
            // is left out, so it cannot empty an AND combination.
            if (!constraint.getClass().equals(Constraint.class)) {
               resultSets.add(rs);
            }
         }
      }
      // QueryResultUtil merges the collected sets according to the conjoiner.
      return QueryResultUtil.combineResultSets(resultSets, compositeConstraint.conjoiner);
   }

   /**
    * Searches objects which matches provided propertyConstraint
    * 
    * @param spec
    * @param constraint
    */
   private ResultSet searchObjects(QuerySpec spec, PropertyConstraint constraint) {
      // Property constraints for any other type produce an empty set without contacting a server.
      if (!"vco:VcoScheduledWorkflow".equals(constraint.targetType)) {
         return ResultUtil.newEmptyResultSet();
      }
      // The criteria are shared read-only by all per-server tasks: the constraint's property and
      // comparator, its value as a string, and the "System/Task" type.
      final InventorySearchCriteria criteria = new InventorySearchCriteria();
      criteria.setPropertyToFilterBy(constraint.propertyName);
      criteria.setTypeToFilterBy("System/Task");
      criteria.setValueToSearchFor(constraint.comparableValue.toString());
      criteria.setComparator(constraint.comparator);
      // The search covers every connected server, not just one.
      final List<VcoService> vcoServices = sessionFactory.getVcoServices();
      final PropertySpec[] propertySpecs = spec.resourceSpec.propertySpecs;
      List<Callable<List<ResultItem>>> tasks = new ArrayList<Callable<List<ResultItem>>>(
            vcoServices.size());
      for (final VcoService singleService : vcoServices) {
         // One task per server; each returns its own list of result items.
         tasks.add(new VcoServiceTask<List<ResultItem>>(null, singleService) {
            @Override
            protected List<ResultItem> doCall(VcoService vcoService) throws Exception {
               List<ResultItem> resultItems = new ArrayList<ResultItem>();
               // Failures during one server's search are logged and that server contributes no
               // items, so one unreachable server does not fail the whole search.
               try {
                  List<CatalogItem> items = queryService.searchItem(
                        vcoService.getConfiguration(), criteria);

                  for (CatalogItem singleItem : items) {
                     // Same rights filter as the other listing paths: items with neither execute
                     // nor edit rights are skipped.
                     if (!singleItem.getCanExecute() && !singleItem.getCanEdit()) {
                        continue;
                     }
                     // The catalog href is turned into the task segment through
                     // CatalogUtil.catalogTaskToTask before building the reference.
                     String patchedSegment = singleItem.getHref();
                     patchedSegment = CatalogUtil.catalogTaskToTask(patchedSegment);

                     List<PropertyValue> propNamesAndValues = new ArrayList<PropertyValue>();

                     // Each property is emitted only when some PropertySpec requests it, so
                     // unrequested values such as the rights check below cost nothing.
                     if (propertyRequested(propertySpecs, ICONID_PROPERTY)) {
                        propNamesAndValues
                              .add(createPropertyValue(ICONID_PROPERTY, VcoScheduledWorkflowProcessor.TASK_ICON));
                     }

                     if (propertyRequested(propertySpecs, NAME_PROPERTY)) {
                        propNamesAndValues.add(createPropertyValue(NAME_PROPERTY,
                              singleItem.getDisplayName()));
                     }

                     if (propertyRequested(propertySpecs, DESCRIPTION_PROPERTY)) {
                        propNamesAndValues.add(createPropertyValue(DESCRIPTION_PROPERTY,
                              singleItem.getDescription()));
                     }

                     // When the catalog item carries no server address, the server configuration's
                     // service host is used instead.
                     if (propertyRequested(propertySpecs, SERVER_ADDRESS_PROPERTY)) {
                        String serverAddress = singleItem.getServerAddress();
                        if (StringUtil.isNullOrEmpty(serverAddress)) {
                           serverAddress = vcoService.getConfiguration().getServiceHost();
                        }
                        propNamesAndValues.add(createPropertyValue(SERVER_ADDRESS_PROPERTY,
                              serverAddress));
                     }

                     if (propertyRequested(propertySpecs, SERVER_OBJECT_PROPERTY)) {
                        propNamesAndValues.add(createPropertyValue(SERVER_OBJECT_PROPERTY,
                              singleItem.getServerMor()));
                     }

                     if (propertyRequested(propertySpecs, STATE_PROPERTY)) {
                        propNamesAndValues.add(createPropertyValue(STATE_PROPERTY,
                              singleItem.getState()));
                     }

                     // "executable" and "editable" are literal names here and appear in no
                     // constant or whitelist.
                     if (propertyRequested(propertySpecs, "executable")) {
                        propNamesAndValues.add(createPropertyValue("executable",
                              singleItem.getCanExecute()));
                     }

                     if (propertyRequested(propertySpecs, "editable")) {
                        propNamesAndValues.add(createPropertyValue("editable",
                              singleItem.getCanEdit()));
                     }

                     // A null workflow name is omitted rather than returned as a null value, so
                     // the item then lacks the property.
                     if (propertyRequested(propertySpecs, WORKFLOW_NAME_PROPERTY)) {
                        if (singleItem.getWorkflowName() != null) {
                           propNamesAndValues.add(createPropertyValue(WORKFLOW_NAME_PROPERTY,
                                 singleItem.getWorkflowName()));
                        }
                     }

                     // Computing workflowExecutable needs an extra rights query per matching item,
                     // done inside this server's task.
                     if (propertyRequested(propertySpecs, WORKFLOW_EXECUTABLE_PROPERTY)) {
                        if (singleItem.getWorkflowHref() != null) {
                           boolean canExecuteWorkflow = RightsUtil.hasExecuteRightsOnWorkflow(
                                 singleItem.getWorkflowHref(), vcoService, queryService);
                           propNamesAndValues.add(createPropertyValue(WORKFLOW_EXECUTABLE_PROPERTY,
                                 canExecuteWorkflow));
                        }
                     }

                     if (propertyRequested(propertySpecs, WORKFLOW_PROPERTY)) {
                        if (singleItem.getRelatedItemMor() != null) {
                           propNamesAndValues.add(createPropertyValue(WORKFLOW_PROPERTY,
                                 singleItem.getRelatedItemMor()));
                        }
                     }

                     // The resource reference uses the converted segment and this server's guid.
                     ResultItem resultItem = createResultItem(patchedSegment,
                           vcoService.getServiceGuid(), "vco:VcoScheduledWorkflow",
                           propNamesAndValues);
                     resultItems.add(resultItem);
                  }
               } catch (Exception ex) {
                  if (LOG.isErrorEnabled()) {
                     LOG.error(ex.toString());
                  }
               }
               return resultItems;
            }
         });
      }
      // Blocks until every per-server task finishes; the per-server lists are then concatenated in
      // the order of results.
      List<List<ResultItem>> results = vcoExecutorService.executeAndWaitForResults(tasks);
      List<ResultItem> resultItems = new ArrayList<ResultItem>();
      for (List<ResultItem> items : results) {
         resultItems.addAll(items);
      }

      ResultSet result = new ResultSet();
      result.items = resultItems.toArray(new ResultItem[resultItems.size()]);
      // The count always equals the number of returned items; nothing is paged.
      result.totalMatchedObjectCount = result.items.length;
      result.queryName = spec.name;
      return result;
   }

   // "Collects" all scheduled workflows from all servers, sorted by name
   private ResultSet collectAll(QuerySpec spec, String targetType) {
      // Check if target type is matching
      if (!"vco:VcoScheduledWorkflow".equals(targetType)) {
         // Any other type yields an empty set before servers are queried.
         return ResultUtil.newEmptyResultSet();
      }
      // Default scope is every connected server.
      return collectAll(spec, targetType, sessionFactory.getVcoServices());
   }

   // "Collects" all scheduled workflows of the given servers, sorted by name, and creates
   // a result entry for every scheduled workflow
   private ResultSet collectAll(QuerySpec spec, String targetType, List<VcoService> vcoServices) {
      ResultSet resultSet = new ResultSet();
      resultSet.queryName = spec.name;

      // result stays null when no services are given; the item loop below then has nothing to add
      // and items stay unset.
      List<ResultItem> result = null;
      List<CatalogItem> targets = new ArrayList<CatalogItem>();
      if (vcoServices != null && vcoServices.size() > 0) {
         result = new ArrayList<ResultItem>();
         List<Callable<List<CatalogItem>>> tasks = new ArrayList<Callable<List<CatalogItem>>>(
               vcoServices.size());
         for (final VcoService singleService : vcoServices) {
            tasks.add(new VcoServiceTask<List<CatalogItem>>(null, singleService) {
               @Override
               protected List<CatalogItem> doCall(VcoService vcoService) throws Exception {
                  // Lists all items of the target type on this server; the type string is passed
                  // as given.
                  List<CatalogItem> singleList = queryService.getAllOfType(
                        vcoService.getConfiguration(), targetType);
                  List<CatalogItem> result = new ArrayList<CatalogItem>();
                  for (CatalogItem item : singleList) {
                     // Items the user can neither execute nor edit are dropped before any
                     // decoration.
                     if (!item.getCanExecute() && !item.getCanEdit()) {
                        continue;
                     }
                     // The server reference points at that server's root workflow category
                     // inventory URI, and its guid is later used to look the service up again.
                     VcoRefType serverMor = new VcoRefType();
                     serverMor.setServerGuid(vcoService.getServiceGuid());
                     serverMor.setType("vco:RootWorkflowCategory");
                     URI uri = URIHelper.buildURI(vcoService.getConfiguration(),
                           "inventory/System/Workflows/");
                     serverMor.setSegment(uri.toString());

                     item.setServerAddress(vcoService.getConfiguration().getVcoHostOrIp());
                     item.setServerMor(serverMor);
                     // The catalog href is rewritten into the task form, e.g.
                     // ".../catalog/System/Task/abc" becomes ".../tasks/abc".
                     item.setHref(item.getHref().replace("catalog/System/Task", "tasks"));

                     // A workflow reference is attached only when the item names its workflow; it
                     // later fills the workflow property.
                     if (item.getWorkflowHref() != null) {
                        VcoRefType workflowMor = new VcoRefType();
                        workflowMor.setServerGuid(vcoService.getServiceGuid());
                        workflowMor.setType("vco:WorkflowItem");
                        workflowMor.setSegment(item.getWorkflowHref());
                        item.setRelatedItemsMor(workflowMor);
                     }
                     result.add(item);

                  }
                  return result;
               }
            });
         }
         // Waits for all servers, then merges their lists before sorting.
         List<List<CatalogItem>> results = vcoExecutorService.executeAndWaitForResults(tasks);
         for (List<CatalogItem> singleList : results) {
            targets.addAll(singleList);
         }
      }

      // Sorting is across all servers by display name with case-sensitive String.compareTo, so
      // "Zeta" sorts before "alpha".
      Collections.sort(targets, new Comparator<CatalogItem>() {
         @Override
         public int compare(CatalogItem source, CatalogItem dest) {
            return source.getDisplayName().compareTo(dest.getDisplayName());
         }
      });

      // Unlike searchObjects, every property is emitted regardless of which properties were
      // requested.
      for (CatalogItem singleItem : targets) {
         List<PropertyValue> propNamesAndValues = new ArrayList<PropertyValue>();

         propNamesAndValues.add(createPropertyValue(NAME_PROPERTY, singleItem.getDisplayName()));
         propNamesAndValues
               .add(createPropertyValue(DESCRIPTION_PROPERTY, singleItem.getDescription()));
         propNamesAndValues.add(createPropertyValue(SERVER_ADDRESS_PROPERTY,
               singleItem.getServerAddress()));
         propNamesAndValues.add(createPropertyValue(SERVER_OBJECT_PROPERTY,
               singleItem.getServerMor()));
         propNamesAndValues.add(createPropertyValue(STATE_PROPERTY, singleItem.getState()));
         propNamesAndValues.add(createPropertyValue("executable", singleItem.getCanExecute()));
         propNamesAndValues.add(createPropertyValue("editable", singleItem.getCanEdit()));

         if (singleItem.getWorkflowName() != null) {
            propNamesAndValues.add(createPropertyValue(WORKFLOW_NAME_PROPERTY,
                  singleItem.getWorkflowName()));
         }

         // The service is looked up again by the guid stored in the item's server reference; each
         // item with a workflow costs one rights query, run one after another.
         if (singleItem.getWorkflowHref() != null) {
            VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(singleItem
                  .getServerMor().getServerGuid());
            boolean canExecuteWorkflow = RightsUtil.hasExecuteRightsOnWorkflow(
                  singleItem.getWorkflowHref(), vcoService, queryService);
            propNamesAndValues.add(createPropertyValue(WORKFLOW_EXECUTABLE_PROPERTY,
                  canExecuteWorkflow));
         }

         if (singleItem.getRelatedItemMor() != null) {
            propNamesAndValues.add(createPropertyValue(WORKFLOW_PROPERTY,
                  singleItem.getRelatedItemMor()));
         }

         // The segment is the rewritten href and the server guid comes from the server reference
         // set during collection.
         ResultItem item = createResultItem(singleItem.getHref(), singleItem.getServerMor()
               .getServerGuid(), "vco:VcoScheduledWorkflow", propNamesAndValues);
         result.add(item);
      }
      // With no items, items and the match count are left at their defaults rather than set to an
      // empty array and zero.
      if (result != null && result.size() > 0) {
         resultSet.items = result.toArray(new ResultItem[result.size()]);
         resultSet.totalMatchedObjectCount = result.size();
      }
      return resultSet;
   }

   /**
    * Creates a result item
    * 
    * @param segment
    * @param serverGuid
    * @param type
    * @param propNamesAndValues
    */
   private ResultItem createResultItem(String segment, String serverGuid, String type,
         List<PropertyValue> propNamesAndValues) {
      // Shared by the search and collect paths to wrap a reference and its property values into
      // one item.
      ResultItem singleResultItem = new ResultItem();

      VcoRefType singleMor = new VcoRefType();

      singleMor.setServerGuid(serverGuid);
      singleMor.setType(type);
      singleMor.setSegment(segment);

      singleResultItem.properties = propNamesAndValues.toArray(new PropertyValue[0]);
      singleResultItem.resourceObject = singleMor;

      return singleResultItem;
   }

   private PropertyValue createPropertyValue(String propertyName, Object value) {
      // No resourceObject is set, unlike the reflective overload.
      PropertyValue pv = new PropertyValue();
      pv.propertyName = propertyName;
      pv.value = value;

      return pv;
   }

   private VcoRefType validateSpec(QuerySpec spec) {
      String exceptionMsg = null;
      // A missing resourceSpec or constraint is a caller error and is thrown rather than answered
      // with an empty set.
      if (spec.resourceSpec == null) {
         exceptionMsg = "Provided null resourceSpec data.";
         if (LOG.isDebugEnabled()) {
            LOG.debug(exceptionMsg);
         }
         throw new IllegalArgumentException(exceptionMsg);
      }

      if (spec.resourceSpec.constraint == null) {
         exceptionMsg = "Provided null constraint.";
         if (LOG.isDebugEnabled()) {
            LOG.debug(exceptionMsg);
         }
         throw new IllegalArgumentException(exceptionMsg);
      }
      // A null target type is not an error; the caller turns null into an empty result.
      if (spec.resourceSpec.constraint.targetType == null) {
         // return null result
         return null;
      }

      // An unsupported target type is logged at debug level and answered with null, not an
      // exception.
      if (!"vco:VcoScheduledWorkflow".equals(spec.resourceSpec.constraint.targetType)) {
         exceptionMsg = "Not supported target type: " + spec.resourceSpec.constraint.targetType;
         if (LOG.isDebugEnabled()) {
            LOG.debug(exceptionMsg);
         }
         // return null result
         return null;
      } else {
         if (spec.resourceSpec.constraint instanceof RelationalConstraint) {
            RelationalConstraint constraint = (RelationalConstraint) spec.resourceSpec.constraint;

            // The related object must be given by identity, since its target supplies the server
            // guid.
            if (!(constraint.constraintOnRelatedObject instanceof ObjectIdentityConstraint)) {
               exceptionMsg = "Provided not known relational constraint: "
                     + constraint.constraintOnRelatedObject;
               if (LOG.isDebugEnabled()) {
                  LOG.debug(exceptionMsg);
               }
               throw new IllegalArgumentException(exceptionMsg);
            }

            // Only the "parent" relation is supported; anything else throws.
            if (!PARENT_RELATION.equals(constraint.relation)) {
               exceptionMsg = "Illegal relationship provided: " + constraint.relation;
               if (LOG.isDebugEnabled()) {
                  LOG.debug(exceptionMsg);
               }
               throw new IllegalArgumentException(exceptionMsg);
            }

            // The related object's reference is returned; its server guid selects the server to
            // list.
            ObjectIdentityConstraint oic = (ObjectIdentityConstraint) constraint.constraintOnRelatedObject;
            return (VcoRefType) oic.target;
         } else {
            // Any non-relational constraint yields null, so the caller answers with an empty set.
            exceptionMsg = "Provided not known constraint: " + spec.resourceSpec.constraint;
            if (LOG.isDebugEnabled()) {
               LOG.debug(exceptionMsg);
            }
            return null;
         }
      }
   }

   private ResultSet buildResultSet(List<TaskInfo> tasks, QuerySpec spec, String serverGuid) {
      ResultSet result = new ResultSet();
      result.queryName = spec.name;

      // A null or empty task list leaves items unset and the count at its default.
      if (tasks != null && tasks.size() > 0) {
         result.totalMatchedObjectCount = tasks.size();

         List<ResultItem> resultItems = new ArrayList<ResultItem>();
         for (TaskInfo ti : tasks) {
            ResultItem ri = new ResultItem();
            VcoRefType mor = new VcoRefType();
            mor.setServerGuid(serverGuid);
            mor.setType("vco:VcoScheduledWorkflow");

            String href = ti.getHref();
            // A single trailing slash is trimmed, e.g. ".../tasks/abc/" becomes ".../tasks/abc",
            // so the segment has the same form with or without it.
            if (href.endsWith("/")) {
               href = href.substring(0, href.length() - 1);
            }

            mor.setSegment(href);
            ri.resourceObject = mor;

            PropertyValue nameValue = new PropertyValue();
            nameValue.propertyName = NAME_PROPERTY;
            nameValue.value = ti.getName();

            PropertyValue descriptionValue = new PropertyValue();
            descriptionValue.propertyName = DESCRIPTION_PROPERTY;
            descriptionValue.value = ti.getDescription();

            PropertyValue stateValue = new PropertyValue();
            stateValue.propertyName = STATE_PROPERTY;
            stateValue.value = ti.getState();

            // Each item carries only name, description and state, whatever properties the query
            // asked for.
            ri.properties = new PropertyValue[] { nameValue, descriptionValue, stateValue };

            resultItems.add(ri);
         }

         result.items = resultItems.toArray(new ResultItem[resultItems.size()]);
      }

      return result;
   }
}
