/*
 * Parses the XML data file into in-memory maps of categories, workflows, plugin inventory items,
 * runs, presentation instances and scheduled tasks, and serves them to the REST side through
 * synchronized lookups and mutators. The constructor reads categories and workflows before the
 * other elements, so run and task elements can resolve their workflow by id. Creating, answering
 * or cancelling a run, and adding, changing or removing a task, push a small JSON change message
 * into every subscribed queue, and closeChannels pushes END to end each channel.
 */
package host;

import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.RecurrenceCycle;
import com.vmware.vco.sdk.rest.TaskData;
import com.vmware.vco.sdk.rest.TaskState;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the orchestrator (vCO) server: the in-memory store behind {@link VcoServerStandIn}.
 * Seeded from a data file (stubs/vco-data.xml), it holds categories, workflows, plugin inventory
 * items, workflow runs, presentation instances and scheduled tasks, and reports each change of a
 * run or task to the notification channel's subscribers.
 */
public class VcoStore {

   /** Ends a subscriber's queue: the channel closes when it reads this. */
   static final String END = "";

   final Map<String, String> about = new LinkedHashMap<String, String>();
   String userName;
   boolean adminRights;
   /** The root category (inventory/System/Workflows), id "". */
   final Category root = new Category();
   final Map<String, Category> categories = new LinkedHashMap<String, Category>();
   final Map<String, Workflow> workflows = new LinkedHashMap<String, Workflow>();
   /** Plugin name to its top-level inventory items. */
   final Map<String, List<Item>> plugins = new LinkedHashMap<String, List<Item>>();
   final Map<String, Execution> executions = new LinkedHashMap<String, Execution>();
   final Map<String, Instance> instances = new LinkedHashMap<String, Instance>();
   final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
   private final List<BlockingQueue<String>> subscribers = new CopyOnWriteArrayList<BlockingQueue<String>>();

   static class Input {
      String name;
      String type;
      String description;
      boolean mandatory;
      /** The default value as the data file gives it (an SDK object's: its item id), or null. */
      String defaultValue;
   }

   static class Category {
      String id = "";
      String name = "Workflows";
      String description;
      final List<Category> categories = new ArrayList<Category>();
      final List<Workflow> workflows = new ArrayList<Workflow>();
   }

   static class Workflow {
      String id;
      String name;
      String description;
      Category category;
      /** Whether the user may run it: false when the data file says can-execute="false". */
      boolean canExecute;
      final List<Input> inputs = new ArrayList<Input>();
      /** Set when the workflow waits for user input. */
      String interactionName;
      final List<Input> interactionInputs = new ArrayList<Input>();
   }

   static class Item {
      String plugin;
      String type;
      String id;
      /** name, id, type and the data file's other attributes. */
      final Map<String, String> attributes = new LinkedHashMap<String, String>();
      final List<Item> children = new ArrayList<Item>();
   }

   static class Execution {
      String id;
      Workflow workflow;
      String state;
      Date startDate;
      Date endDate;
      String startedBy;
      List<Parameter> inputs;
      List<Parameter> answers = new ArrayList<Parameter>();
      final List<Log> logs = new ArrayList<Log>();
   }

   static class Log {
      String severity;
      String text;
      Date time;
      String user;
   }

   /** Inputs being filled in on a presentation (of a workflow, a run or an interaction). */
   static class Instance {
      String id;
      /** The presentation's owner path, relative to the API root, ending in "/". */
      String owner;
      List<Input> inputs;
      List<Parameter> values;
   }

   static class Task {
      String id;
      String name;
      String description;
      RecurrenceCycle recurrenceCycle;
      String recurrencePattern;
      XMLGregorianCalendar recurrenceStartDate;
      XMLGregorianCalendar recurrenceEndDate;
      TaskState state = TaskState.PENDING;
      boolean canExecute = true;
      boolean canEdit = true;
      String user;
      Workflow workflow;
      List<Parameter> inputs;
   }

   /**
    * Reads the data file.
    *
    * @param dataFile the data file, e.g. stubs/vco-data.xml
    * @param vcServerGuid instanceUuid of the SdkConnection items (the VC server of the host)
    */
   public VcoStore(File dataFile, String vcServerGuid) throws Exception {
      Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile).getDocumentElement();
      readCategory(root, data);
      for (Element e : children(data)) {
         if (e.getTagName().equals("about")) {
            NamedNodeMap attributes = e.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
               about.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
         } else if (e.getTagName().equals("user")) {
            userName = e.getAttribute("name");
            adminRights = Boolean.parseBoolean(e.getAttribute("admin-rights"));
         } else if (e.getTagName().equals("plugin")) {
            List<Item> items = new ArrayList<Item>();
            readItems(e.getAttribute("name"), e, items, vcServerGuid);
            plugins.put(e.getAttribute("name"), items);
         } else if (e.getTagName().equals("run")) {
            // A run of a workflow as it stands, e.g. one still running (after the user element).
            Execution execution = new Execution();
            execution.id = UUID.randomUUID().toString();
            execution.workflow = workflows.get(e.getAttribute("workflow"));
            execution.state = e.getAttribute("state");
            execution.startDate = new Date();
            execution.startedBy = userName;
            execution.inputs = new ArrayList<Parameter>();
            executions.put(execution.id, execution);
         } else if (e.getTagName().equals("task")) {
            // A scheduled run of a workflow, by name only.
            Task task = new Task();
            task.name = e.getAttribute("name");
            task.workflow = workflows.get(e.getAttribute("workflow"));
            task.canExecute = !e.getAttribute("can-execute").equals("false");
            task.canEdit = !e.getAttribute("can-edit").equals("false");
            task.inputs = new ArrayList<Parameter>();
            addTask(task);
         }
      }
   }

   private void readCategory(Category category, Element element) {
      for (Element e : children(element)) {
         if (e.getTagName().equals("category")) {
            Category child = new Category();
            child.id = e.getAttribute("id");
            child.name = e.getAttribute("name");
            child.description = e.getAttribute("description");
            category.categories.add(child);
            categories.put(child.id, child);
            readCategory(child, e);
         } else if (e.getTagName().equals("workflow")) {
            Workflow workflow = new Workflow();
            workflow.id = e.getAttribute("id");
            workflow.name = e.getAttribute("name");
            workflow.description = e.getAttribute("description");
            workflow.canExecute = !e.getAttribute("can-execute").equals("false");
            workflow.category = category;
            readInputs(e, workflow.inputs);
            for (Element interaction : children(e)) {
               if (interaction.getTagName().equals("interaction")) {
                  workflow.interactionName = interaction.getAttribute("name");
                  readInputs(interaction, workflow.interactionInputs);
               }
            }
            category.workflows.add(workflow);
            workflows.put(workflow.id, workflow);
         }
      }
   }

   private void readInputs(Element element, List<Input> inputs) {
      for (Element e : children(element)) {
         if (e.getTagName().equals("input")) {
            Input input = new Input();
            input.name = e.getAttribute("name");
            input.type = e.getAttribute("type");
            input.description = e.getAttribute("description");
            input.mandatory = Boolean.parseBoolean(e.getAttribute("mandatory"));
            input.defaultValue = e.hasAttribute("default") ? e.getAttribute("default") : null;
            inputs.add(input);
         }
      }
   }

   private void readItems(String plugin, Element element, List<Item> items, String vcServerGuid) {
      for (Element e : children(element)) {
         Item item = new Item();
         item.plugin = plugin;
         item.type = e.getAttribute("type");
         item.id = e.getAttribute("id");
         item.attributes.put("name", e.getAttribute("name"));
         item.attributes.put("id", item.id);
         item.attributes.put("type", item.type);
         // The data file may give it, e.g. an SdkConnection's dunesId is the host name of its VC server.
         if (!e.hasAttribute("dunesId")) {
            item.attributes.put("dunesId", plugin + ":" + item.type + ":" + item.id);
         }
         NamedNodeMap attributes = e.getAttributes();
         for (int i = 0; i < attributes.getLength(); i++) {
            if (!item.attributes.containsKey(attributes.item(i).getNodeName())) {
               item.attributes.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
         }
         if (item.type.equals("SdkConnection")) {
            item.attributes.put("instanceUuid", vcServerGuid);
         }
         items.add(item);
         readItems(plugin, e, item.children, vcServerGuid);
      }
   }

   private static List<Element> children(Element element) {
      List<Element> result = new ArrayList<Element>();
      for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
         if (n instanceof Element) {
            result.add((Element) n);
         }
      }
      return result;
   }

   /** The item of the plugin with that type and id, or null. */
   synchronized Item item(String plugin, String type, String id) {
      for (Item item : items(plugin, type)) {
         if (item.id.equals(id)) {
            return item;
         }
      }
      return null;
   }

   /** All items of the plugin of that type (any type when null), at any depth. */
   synchronized List<Item> items(String plugin, String type) {
      List<Item> result = new ArrayList<Item>();
      if (plugins.containsKey(plugin)) {
         collect(plugins.get(plugin), type, result);
      }
      return result;
   }

   private void collect(List<Item> items, String type, List<Item> result) {
      for (Item item : items) {
         if (type == null || item.type.equals(type)) {
            result.add(item);
         }
         collect(item.children, type, result);
      }
   }

   /** Starts a run: it completes at once, or waits when the workflow has an interaction. */
   synchronized Execution start(Workflow workflow, List<Parameter> inputs) {
      Execution execution = new Execution();
      execution.id = UUID.randomUUID().toString();
      execution.workflow = workflow;
      execution.inputs = inputs;
      execution.startedBy = userName;
      execution.startDate = new Date();
      log(execution, "info", "Workflow '" + workflow.name + "' started");
      // Unlike a real vCO server, which runs a workflow's content asynchronously and reports the
      // run as running first, this stub executes no workflow content: a run without an interaction
      // is already completed when start returns, and one with an interaction waits until answer is
      // called.
      if (workflow.interactionName != null) {
         execution.state = "waiting";
         log(execution, "info", "Waiting for user interaction '" + workflow.interactionName + "'");
      } else {
         complete(execution);
      }
      executions.put(execution.id, execution);
      changed(execution.id, "CREATE", "WorkflowExecution");
      return execution;
   }

   /** Answers the interaction of a waiting run, which completes it. */
   synchronized boolean answer(Execution execution, List<Parameter> answers) {
      if (!"waiting".equals(execution.state)) {
         return false;
      }
      execution.answers = answers;
      log(execution, "info", "User interaction '" + execution.workflow.interactionName + "' answered");
      complete(execution);
      changed(execution.id, "UPDATE", "WorkflowExecution");
      return true;
   }

   /** Cancels a running or waiting run. */
   synchronized boolean cancel(Execution execution) {
      if (!"running".equals(execution.state) && !"waiting".equals(execution.state)) {
         return false;
      }
      execution.state = "canceled";
      execution.endDate = new Date();
      log(execution, "warning", "Workflow canceled");
      changed(execution.id, "UPDATE", "WorkflowExecution");
      return true;
   }

   private void complete(Execution execution) {
      execution.state = "completed";
      execution.endDate = new Date();
      log(execution, "info", "Workflow '" + execution.workflow.name + "' completed");
   }

   private void log(Execution execution, String severity, String text) {
      Log log = new Log();
      log.severity = severity;
      log.text = text;
      log.time = new Date();
      log.user = userName;
      execution.logs.add(log);
   }

   synchronized Execution execution(String id) {
      return executions.get(id);
   }

   synchronized List<Execution> executions() {
      return new ArrayList<Execution>(executions.values());
   }

   synchronized Instance addInstance(String owner, List<Input> inputs, List<Parameter> values) {
      Instance instance = new Instance();
      instance.id = UUID.randomUUID().toString();
      instance.owner = owner;
      instance.inputs = inputs;
      instance.values = values;
      instances.put(instance.id, instance);
      return instance;
   }

   synchronized Instance instance(String id) {
      return instances.get(id);
   }

   synchronized void setValues(Instance instance, List<Parameter> values) {
      instance.values = values;
   }

   /** A task without a start date starts now: the start date is required when the task is read back. */
   synchronized Task addTask(Task task) {
      if (task.recurrenceStartDate == null) {
         task.recurrenceStartDate = VcoServerStandIn.xmlDate(new Date());
      }
      task.id = UUID.randomUUID().toString();
      task.user = userName;
      tasks.put(task.id, task);
      changed(task.id, "CREATE", "Task");
      return task;
   }

   /** Applies the fields that the change sets. */
   synchronized void changeTask(Task task, TaskData data) {
      if (data.getName() != null) {
         task.name = data.getName();
      }
      if (data.getDescription() != null) {
         task.description = data.getDescription();
      }
      if (data.getState() != null) {
         task.state = data.getState();
      }
      if (data.getRecurrenceCycle() != null) {
         task.recurrenceCycle = data.getRecurrenceCycle();
      }
      if (data.getRecurrencePattern() != null) {
         task.recurrencePattern = data.getRecurrencePattern();
      }
      if (data.getRecurrenceStartDate() != null) {
         task.recurrenceStartDate = data.getRecurrenceStartDate();
      }
      if (data.getRecurrenceEndDate() != null) {
         task.recurrenceEndDate = data.getRecurrenceEndDate();
      }
      changed(task.id, "UPDATE", "Task");
   }

   synchronized Task task(String id) {
      return tasks.get(id);
   }

   synchronized boolean removeTask(String id) {
      if (tasks.remove(id) == null) {
         return false;
      }
      changed(id, "DELETE", "Task");
      return true;
   }

   synchronized List<Task> tasks() {
      return new ArrayList<Task>(tasks.values());
   }

   BlockingQueue<String> subscribe() {
      BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
      subscribers.add(queue);
      return queue;
   }

   void unsubscribe(BlockingQueue<String> queue) {
      subscribers.remove(queue);
   }

   /** Ends every subscriber's channel. */
   void closeChannels() {
      for (BlockingQueue<String> queue : subscribers) {
         queue.add(END);
      }
   }

   private void changed(String ownerId, String changeType, String objectType) {
      String message = "{\"properties\":{\"ownerId\":\"" + ownerId + "\",\"changeType\":\"" + changeType
            + "\",\"objectType\":\"" + objectType + "\"}}";
      for (BlockingQueue<String> queue : subscribers) {
         queue.add(message);
      }
   }
}
