/*
 * Wraps the Orchestrator REST calls for scheduled tasks: listing them, reading one, reading its
 * catalog attributes, creating, suspending, resuming, rescheduling and deleting. Each call takes a
 * RestTemplate for the given Configuration from the inherited base class and builds its URI with
 * URIHelper. It converts REST types such as Task and InventoryItem into UI model types through the
 * inherited MapperFactory. State changes are sent as a TaskData body posted to the task's own URI,
 * and the server's reply is mapped back into a TaskInfo.
 */
package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mapper.LinkToCatalogItem;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mapper.MapperFactory;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskChangeSpec;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskSpec;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.sdk.rest.Attribute;
import com.vmware.vco.sdk.rest.InventoryItem;
import com.vmware.vco.sdk.rest.Task;
import com.vmware.vco.sdk.rest.TaskData;
import com.vmware.vco.sdk.rest.TaskState;
import com.vmware.vco.session.impl.RunInfoLoader;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vco.ui.model.task.TaskInfo;

import java.net.URI;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

public class TaskService extends RunInfoLoader {

   private static final Logger LOG = LoggerFactory.getLogger(TaskService.class);

   /**
    * Path relative to the configuration's base URL; URIHelper.buildURI joins the two.
    */
   public static final String LIST_TASKS = "inventory/System/Tasks";
   public static final String GET_TASK = "tasks/";
   /**
    * Same path as GET_TASK; here it names the collection that new tasks are POSTed to.
    */
   public static final String ADD_TASK = "tasks/";

   /**
    * @param serviceFactory
    */
   public TaskService(VcoServiceFactory serviceFactory, MapperFactory mapperFactory) {
      super(serviceFactory, mapperFactory);
   }

   public List<TaskInfo> getScheduledWorkflows(Configuration configuration) {
      LOG.debug("Loading tasks for:" + configuration.getBaseUrl());
      URI uri = URIHelper.buildURI(configuration, LIST_TASKS);

      // A null request entity sends the GET with no body and no extra headers.
      ResponseEntity<InventoryItem> result = getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null,
            InventoryItem.class);
      InventoryItem queryResult = result.getBody();

      Mapper<InventoryItem, List<TaskInfo>> mapper = getMapperFactory().getListMapper(InventoryItem.class,
            TaskInfo.class);

      // The list mapper turns the single inventory item into one TaskInfo per task it holds.
      return mapper.map(queryResult);

   }

   public TaskInfo getTaskDetails(Configuration configuration, VcoRefType target) {
      URI uri = URIHelper.buildHrefURI(target);
      Task result = null;
      try {
         result = getRestTemplate(configuration).getForObject(uri, Task.class);
      } catch (HttpStatusCodeException e) {
         // A 404 becomes null, so callers see a task that is gone as absent. Any other HTTP status
         // error is rethrown unchanged, and non-HTTP failures pass straight up.
         if (e.getStatusCode() == HttpStatus.NOT_FOUND) {
            return null;
         } else {
            throw e;
         }
      }
      Mapper<Task, TaskInfo> mapper = getMapperFactory().getMapper(Task.class, TaskInfo.class);
      return mapper.map(result);
   }

   public CatalogItem getTaskCatalogDetails(Configuration configuration, String taskHref) {
      URI uri = URIHelper.buildHrefURI(taskHref);
      InventoryItem result = getRestTemplate(configuration).getForObject(uri, InventoryItem.class);

      CatalogItem item = new CatalogItem();
      item.setHref(result.getHref());
      // Without attributes the item keeps only its href and a placeholder name, and its permission
      // flags and workflow href stay unset.
      if (result.getAttributes() == null) {
         item.setDisplayName("no name provided");
         return item;
      }

      item.setDisplayName(LinkToCatalogItem.getNameValue(result.getAttributes().getAttribute()));
      for (Attribute attribute : result.getAttributes().getAttribute()) {
         String name = attribute.getName();
         String value = attribute.getValue();
         // Boolean.valueOf yields true only for "true" in any letter case; any other value, null
         // included, gives false. Attributes with other names are ignored, and a repeated name
         // overwrites the earlier value.
         if (name.equals("canExecute")) {
            item.setCanExecute(Boolean.valueOf(value));
         } else if (name.equals("canEdit")) {
            item.setCanEdit(Boolean.valueOf(value));
         } else if (name.equals("workflowHref")) {
            item.setWorkflowHref(value);
         }
      }

      return item;
   }

   /**
    * Takes two round trips: the POST returns the new task's Location header, then a GET on that
    * URI fetches the task with its server-assigned fields.
    */
   public TaskInfo createScheduledTask(Configuration configuration, ScheduledTaskSpec spec) {

      URI uri = URIHelper.buildURI(configuration, ADD_TASK);

      Task requestTask = createRequestBodyForCreation(spec);
      RestTemplate restTemplate = getRestTemplate(configuration);
      // The next GET depends on the server answering with a Location header.
      URI resultTaskUri = restTemplate.postForLocation(uri, requestTask);
      Task task = restTemplate.getForObject(resultTaskUri, Task.class);
      return getTaskMapper().map(task);
   }

   public TaskInfo suspendScheduledTask(Configuration configuration, VcoRefType target) {
      TaskData updateTask = new TaskData();
      // The body carries only the new state, so the task's other fields are left as they are on
      // the server.
      updateTask.setState(TaskState.SUSPENDED);

      URI uri = URIHelper.buildHrefURI(target.getSegment());
      Task resultTask = getRestTemplate(configuration).postForObject(uri, updateTask, Task.class);
      return getTaskMapper().map(resultTask);
   }

   public TaskInfo resumeScheduledTask(Configuration configuration, VcoRefType target) {
      TaskData updateTask = new TaskData();
      // Resuming sets the state back to PENDING.
      updateTask.setState(TaskState.PENDING);

      URI uri = URIHelper.buildHrefURI(target.getSegment());
      Task resultTask = getRestTemplate(configuration).postForObject(uri, updateTask, Task.class);
      return getTaskMapper().map(resultTask);
   }

   public void deleteScheduledTask(Configuration configuration, VcoRefType target) {
      // The segment is passed as a string, which RestTemplate reads as a URI template, so any
      // {...} in it is expanded as a variable; the other methods build a URI with URIHelper
      // instead.
      getRestTemplate(configuration).delete(target.getSegment());
   }

   private Task createRequestBodyForCreation(ScheduledTaskSpec spec) {
      Mapper<ScheduledTaskSpec, Task> mapper = getMapperFactory().getMapper(ScheduledTaskSpec.class, Task.class);
      return mapper.map(spec);
   }

   /**
    * Builds the body for editTaskSchedule by mapping the change spec to TaskData.
    */
   private TaskData createRequestBodyForUpdate(ScheduledTaskChangeSpec spec) {
      Mapper<ScheduledTaskChangeSpec, TaskData> mapper = getMapperFactory().getMapper(ScheduledTaskChangeSpec.class,
            TaskData.class);
      return mapper.map(spec);
   }

   public TaskInfo editTaskSchedule(Configuration configuration, VcoRefType target, ScheduledTaskChangeSpec spec) {
      TaskData task = createRequestBodyForUpdate(spec);

      URI uri = URIHelper.buildHrefURI(target.getSegment());
      // Same post-to-task pattern as suspend and resume, but the body comes from the caller's
      // change spec.
      Task resultTask = getRestTemplate(configuration).postForObject(uri, task, Task.class);
      return getTaskMapper().map(resultTask);
   }

   /**
    * Looks up the Task to TaskInfo mapper from the factory on every call; nothing is cached here.
    */
   private Mapper<Task, TaskInfo> getTaskMapper() {
      return getMapperFactory().getMapper(Task.class, TaskInfo.class);
   }
}
