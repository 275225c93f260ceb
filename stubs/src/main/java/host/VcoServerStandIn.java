/*
 * Serves the orchestrator REST paths that the plug-in calls, answering from the data in a VcoStore
 * and building each reply with the plug-in's own JAXB classes. The real server answers from its
 * own workflows, permissions, presentations and icons, so the fixed answers noted below are where
 * the two behave differently.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vmware.vco.sdk.rest.AboutInfo;
import com.vmware.vco.sdk.rest.AbstractPresentationContent;
import com.vmware.vco.sdk.rest.Attribute;
import com.vmware.vco.sdk.rest.ElementMessage;
import com.vmware.vco.sdk.rest.ExecutionContext;
import com.vmware.vco.sdk.rest.Field;
import com.vmware.vco.sdk.rest.Group;
import com.vmware.vco.sdk.rest.InteractionsList;
import com.vmware.vco.sdk.rest.InventoryItem;
import com.vmware.vco.sdk.rest.InventoryItemsList;
import com.vmware.vco.sdk.rest.Link;
import com.vmware.vco.sdk.rest.LogEntry;
import com.vmware.vco.sdk.rest.LogSeverity;
import com.vmware.vco.sdk.rest.LogsList;
import com.vmware.vco.sdk.rest.Mandatory;
import com.vmware.vco.sdk.rest.MessageSeverity;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.PermissionEntry;
import com.vmware.vco.sdk.rest.PermissionsList;
import com.vmware.vco.sdk.rest.Presentation;
import com.vmware.vco.sdk.rest.PresentationElement;
import com.vmware.vco.sdk.rest.PresentationExecution;
import com.vmware.vco.sdk.rest.PresentationExecutionsList;
import com.vmware.vco.sdk.rest.PrimaryField;
import com.vmware.vco.sdk.rest.Relations;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.sdk.rest.Step;
import com.vmware.vco.sdk.rest.TaskData;
import com.vmware.vco.sdk.rest.User;
import com.vmware.vco.sdk.rest.UserInteraction;
import com.vmware.vco.sdk.rest.WorkflowExecution;
import com.vmware.vco.sdk.rest.WorkflowExecutionState;

import host.VcoStore.Category;
import host.VcoStore.Execution;
import host.VcoStore.Input;
import host.VcoStore.Instance;
import host.VcoStore.Item;
import host.VcoStore.Log;
import host.VcoStore.Task;
import host.VcoStore.Workflow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Stand-in for the orchestrator (vCO) server: serves the part of its REST API (under /vco/api/)
 * that the plug-in calls, over plain HTTP on 127.0.0.1, with XML made and read by the plug-in's
 * own com.vmware.vco.sdk.rest classes. The data comes from a {@link VcoStore} seeded from a data
 * file (stubs/vco-data.xml). Hrefs are absolute, on the host and port the request came to. Every
 * call but "about" needs the plug-in's X-Saml-Token header (any value), else it gets 401.
 */
public class VcoServerStandIn {

   private static final String API = "/vco/api/";
   private static final String TOKEN_HEADER = "X-Saml-Token";
   private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

   private final VcoStore store;
   private final JAXBContext context;
   private final byte[] icon;
   private final byte[] typeIcon;
   private HttpServer server;
   private ExecutorService executor;

   /**
    * @param dataPath path of the data file, e.g. stubs/vco-data.xml
    * @param vcServerGuid the VC server guid of the host settings: instanceUuid of the SdkConnection
    */
   public VcoServerStandIn(String dataPath, String vcServerGuid) throws Exception {
      store = new VcoStore(new File(dataPath), vcServerGuid);
      context = JAXBContext.newInstance("com.vmware.vco.sdk.rest");
      icon = makeIcon("png");
      typeIcon = makeIcon("jpeg");
   }

   /**
    * Starts serving on 127.0.0.1.
    *
    * @param port the port, or 0 for any free port (see {@link #getPort()})
    */
   public void start(int port) throws IOException {
      // No TLS is set up here, whereas the real orchestrator serves its REST API over HTTPS.
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      // Several threads, because a notification channel holds its thread while it is open.
      executor = Executors.newCachedThreadPool();
      server.setExecutor(executor);
      server.createContext(API, this::handle);
      server.start();
   }

   public int getPort() {
      return server.getAddress().getPort();
   }

   public void stop() {
      store.closeChannels();
      server.stop(0);
      executor.shutdownNow();
   }

   /** One request: its method, path segments after /vco/api/, query and the base of its hrefs. */
   private class Call {
      final HttpExchange exchange;
      final String method;
      final String[] path;
      final Map<String, List<String>> query = new LinkedHashMap<String, List<String>>();
      final String base;

      Call(HttpExchange exchange) {
         this.exchange = exchange;
         method = exchange.getRequestMethod();
         // Empty segments are dropped, so "x//logs" and "x/logs/" are both "x/logs".
         List<String> segments = new ArrayList<String>();
         for (String segment : exchange.getRequestURI().getPath().substring(API.length()).split("/")) {
            if (!segment.isEmpty()) {
               segments.add(segment);
            }
         }
         path = segments.toArray(new String[segments.size()]);
         String rawQuery = exchange.getRequestURI().getRawQuery();
         if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
               int i = pair.indexOf('=');
               String name = decode(i < 0 ? pair : pair.substring(0, i));
               String value = i < 0 ? "" : decode(pair.substring(i + 1));
               if (!query.containsKey(name)) {
                  query.put(name, new ArrayList<String>());
               }
               query.get(name).add(value);
            }
         }
         String host = exchange.getRequestHeaders().getFirst("Host");
         base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + API;
      }

      boolean is(String method, String... pattern) {
         if (!this.method.equals(method) || path.length != pattern.length) {
            return false;
         }
         for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
               return false;
            }
         }
         return true;
      }

      List<String> values(String name) {
         return query.containsKey(name) ? query.get(name) : Collections.<String>emptyList();
      }

      int number(String name, int otherwise) {
         return query.containsKey(name) ? Integer.parseInt(query.get(name).get(0).trim()) : otherwise;
      }

      <T> T body(Class<T> type) throws JAXBException {
         return type.cast(JAXBIntrospector.getValue(context.createUnmarshaller().unmarshal(exchange.getRequestBody())));
      }

      void xml(int status, Object body) throws Exception {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         Marshaller marshaller = context.createMarshaller();
         marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
         marshaller.marshal(body, out);
         send(status, "application/xml", out.toByteArray());
      }

      void send(int status, String contentType, byte[] body) throws IOException {
         exchange.getResponseHeaders().set("Content-Type", contentType);
         exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
         exchange.getResponseBody().write(body);
      }

      void status(int status) throws IOException {
         exchange.sendResponseHeaders(status, -1);
      }

      void location(int status, String href) throws IOException {
         exchange.getResponseHeaders().set("Location", href);
         status(status);
      }
   }

   private void handle(HttpExchange exchange) {
      try {
         Call call = new Call(exchange);
         String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
         // Only the presence of the header is checked here; the real server authenticates the
         // token before it answers.
         if (!call.is("GET", "about") && (token == null || token.isEmpty())) {
            call.send(401, "text/plain", "Authentication required".getBytes(StandardCharsets.UTF_8));
         } else {
            route(call);
         }
      } catch (Exception e) {
         // Nothing can be sent once the headers have gone (e.g. a channel whose client went away).
         if (exchange.getResponseCode() == -1) {
            try {
               int status = e instanceof JAXBException || e instanceof IllegalArgumentException ? 400 : 500;
               byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
               exchange.sendResponseHeaders(status, message.length);
               exchange.getResponseBody().write(message);
            } catch (IOException ignored) {
               // the client is gone
            }
         }
      } finally {
         exchange.close();
      }
   }

   private void route(Call c) throws Exception {
      String[] p = c.path;
      if (c.is("GET", "about")) {
         AboutInfo about = new AboutInfo();
         about.setVersion(store.about.get("version"));
         about.setBuildNumber(store.about.get("build-number"));
         about.setBuildDate(store.about.get("build-date"));
         about.setApiVersion(store.about.get("api-version"));
         c.xml(200, about);
      } else if (c.is("GET", "users")) {
         User user = new User();
         user.setAdminRights(store.adminRights);
         c.xml(200, user);
      } else if (c.method.equals("GET") && p.length > 1 && p[p.length - 1].equals("permissions")) {
         PermissionEntry entry = new PermissionEntry();
         entry.setPrincipal(store.userName);
         // Every path ending in "permissions" gets the same single entry: the store's user with
         // rights "rxe", whatever object is asked about. The real server returns the permissions
         // actually set on that object.
         entry.setRights("rxe");
         PermissionsList permissions = new PermissionsList();
         permissions.getPermission().add(entry);
         c.xml(200, permissions);
      } else if (c.is("GET", "notifications", "channel")) {
         channel(c);
      } else if (c.is("GET", "interactions")) {
         InteractionsList interactions = new InteractionsList();
         for (Execution execution : store.executions()) {
            if (execution.state.equals("waiting")) {
               Map<String, String> attributes = new LinkedHashMap<String, String>();
               attributes.put("name", execution.workflow.interactionName);
               attributes.put("state", "waiting");
               interactions.getLink().add(link(c.base + executionPath(execution) + "interaction/", attributes));
            }
         }
         c.xml(200, interactions);
      } else if (p.length > 0 && p[0].equals("inventory")) {
         inventory(c);
      } else if (p.length > 0 && p[0].equals("catalog")) {
         catalog(c);
      } else if (p.length > 1 && p[0].equals("workflows") && store.workflows.containsKey(p[1])) {
         workflow(c, store.workflows.get(p[1]));
      } else if (c.is("POST", "tasks")) {
         addTask(c);
      } else if (p.length == 2 && p[0].equals("tasks") && store.task(p[1]) != null) {
         Task task = store.task(p[1]);
         if (c.is("GET", "tasks", "*")) {
            c.xml(200, task(c.base, task));
         } else if (c.is("POST", "tasks", "*")) {
            store.changeTask(task, c.body(TaskData.class));
            c.xml(200, task(c.base, task));
         } else if (c.is("DELETE", "tasks", "*")) {
            store.removeTask(task.id);
            c.status(204);
         } else {
            c.status(405);
         }
      } else {
         c.status(404);
      }
   }

   private void inventory(Call c) throws Exception {
      String[] p = c.path;
      List<Link> links = new ArrayList<Link>();
      if (c.is("GET", "inventory")) {
         for (String plugin : store.plugins.keySet()) {
            links.add(link(c.base + "inventory/" + plugin + "/", pluginAttributes(plugin)));
         }
         c.xml(200, inventoryItem(c.base + "inventory/", null, links));
      } else if (c.is("GET", "inventory", "System", "Workflows")) {
         category(c, store.root);
      } else if (c.is("GET", "inventory", "System", "Workflows", "*") && store.categories.containsKey(p[3])) {
         category(c, store.categories.get(p[3]));
      } else if (c.is("GET", "inventory", "System", "WorkflowExecutions")) {
         c.xml(200, inventoryItem(c.base + "inventory/System/WorkflowExecutions/", null,
               executionLinks(c, store.executions())));
      } else if (c.is("GET", "inventory", "System", "Tasks")) {
         for (Task task : store.tasks()) {
            links.add(link(c.base + "tasks/" + task.id + "/", taskAttributes(c.base, task)));
         }
         c.xml(200, inventoryItem(c.base + "inventory/System/Tasks/", null, links));
      } else if (c.is("GET", "inventory", "*") && store.plugins.containsKey(p[1])) {
         pluginRoot(c, p[1]);
      } else if (c.is("GET", "inventory", "*", "*", "*") && store.item(p[1], p[2], p[3]) != null) {
         Item item = store.item(p[1], p[2], p[3]);
         for (Item child : item.children) {
            links.add(link(c.base + itemPath(child), itemAttributes(child)));
         }
         c.xml(200, inventoryItem(c.base + itemPath(item), itemAttributes(item), links));
      } else {
         c.status(404);
      }
   }

   private void catalog(Call c) throws Exception {
      String[] p = c.path;
      InventoryItemsList list = new InventoryItemsList();
      if (c.is("GET", "catalog", "System", "Workflow")) {
         for (Workflow workflow : store.workflows.values()) {
            list.getLink().add(link(c.base + "catalog/System/Workflow/" + workflow.id + "/",
                  workflowAttributes(c.base, workflow)));
         }
         c.xml(200, filter(list, c.values("conditions")));
      } else if (c.is("GET", "catalog", "System", "Workflow", "*") && store.workflows.containsKey(p[3])) {
         c.xml(200, inventoryItem(c.base + "catalog/System/Workflow/" + p[3] + "/",
               workflowAttributes(c.base, store.workflows.get(p[3])), null));
      } else if (c.is("GET", "catalog", "System", "Task")) {
         for (Task task : store.tasks()) {
            list.getLink().add(link(c.base + "catalog/System/Task/" + task.id + "/", taskAttributes(c.base, task)));
         }
         c.xml(200, filter(list, c.values("conditions")));
      } else if (c.is("GET", "catalog", "System", "Task", "*") && store.task(p[3]) != null) {
         c.xml(200, inventoryItem(c.base + "catalog/System/Task/" + p[3] + "/", taskAttributes(c.base, store.task(p[3])),
               null));
      } else if (c.is("GET", "catalog", "System", "WorkflowExecution")) {
         list.getLink().addAll(executionLinks(c, store.executions()));
         c.xml(200, list);
      } else if (c.is("GET", "catalog", "*", "metadata", "icon") && store.plugins.containsKey(p[1])) {
         // Every plug-in gets the same generated PNG here, and every item type gets the same
         // generated JPEG just below. The real server returns each plug-in's and each type's own
         // icon.
         c.send(200, "image/png", icon);
      } else if (c.is("GET", "catalog", "*", "*", "metadata", "icon") && !store.items(p[1], p[2]).isEmpty()) {
         c.send(200, "image/jpeg", typeIcon);
      } else if (c.is("GET", "catalog", "*") && store.plugins.containsKey(p[1])) {
         pluginRoot(c, p[1]);
      } else if (c.is("GET", "catalog", "*", "*") && store.plugins.containsKey(p[1])) {
         for (Item item : store.items(p[1], p[2])) {
            list.getLink().add(link(c.base + itemPath(item), itemAttributes(item)));
         }
         c.xml(200, filter(list, c.values("conditions")));
      } else {
         c.status(404);
      }
   }

   private void workflow(Call c, Workflow workflow) throws Exception {
      String[] p = c.path;
      Execution execution = null;
      if (p.length > 3 && p[2].equals("executions")) {
         execution = store.execution(p[3]);
         if (execution == null || execution.workflow != workflow) {
            c.status(404);
            return;
         }
      }
      // A presentation belongs to the workflow, to one of its runs or to a run's interaction.
      int at = Arrays.asList(p).indexOf("presentation");
      if (at > 0) {
         String owner = String.join("/", Arrays.copyOfRange(p, 0, at)) + "/";
         String[] rest = Arrays.copyOfRange(p, at, p.length);
         if (at == 2 || (at == 4 && execution != null)) {
            presentation(c, rest, owner, workflow.inputs, workflow.name, workflow.description);
         } else if (at == 5 && execution != null && p[4].equals("interaction") && execution.state.equals("waiting")) {
            presentation(c, rest, owner, workflow.interactionInputs, workflow.interactionName, null);
         } else {
            c.status(404);
         }
      } else if (c.is("GET", "workflows", "*")) {
         com.vmware.vco.sdk.rest.Workflow result = new com.vmware.vco.sdk.rest.Workflow();
         result.setHref(c.base + "workflows/" + workflow.id + "/");
         result.setName(workflow.name);
         result.setDescription(workflow.description);
         result.setInputParameters(new com.vmware.vco.sdk.rest.Workflow.InputParameters());
         result.getInputParameters().getParameter().addAll(parameters(workflow.inputs));
         c.xml(200, result);
      } else if (c.is("POST", "workflows", "*", "executions")) {
         Execution started = store.start(workflow, parameters(c.body(ExecutionContext.class)));
         c.location(202, c.base + executionPath(started));
      } else if (c.is("GET", "workflows", "*", "executions")) {
         List<Execution> executions = new ArrayList<Execution>();
         for (Execution each : store.executions()) {
            if (each.workflow == workflow) {
               executions.add(each);
            }
         }
         PresentationExecutionsList list = new PresentationExecutionsList();
         list.setHref(c.base + "workflows/" + workflow.id + "/executions/");
         list.setRelations(new Relations());
         list.getRelations().getLink().addAll(executionLinks(c, executions));
         c.xml(200, list);
      } else if (c.is("GET", "workflows", "*", "executions", "*")) {
         c.xml(200, execution(c.base, execution));
      } else if (c.is("GET", "workflows", "*", "executions", "*", "logs")) {
         LogsList logs = new LogsList();
         for (Log log : execution.logs) {
            LogEntry entry = new LogEntry();
            entry.setSeverity(LogSeverity.fromValue(log.severity));
            entry.setShortDescription(log.text);
            entry.setLongDescription(log.text);
            entry.setUser(log.user);
            entry.setTimeStamp(xmlDate(log.time));
            logs.getEntry().add(entry);
         }
         c.xml(200, logs);
      } else if (c.is("DELETE", "workflows", "*", "executions", "*", "state")) {
         c.status(store.cancel(execution) ? 204 : 400);
      } else if (p.length == 5 && p[4].equals("interaction") && execution.state.equals("waiting")) {
         if (c.is("GET", "workflows", "*", "executions", "*", "interaction")) {
            UserInteraction interaction = new UserInteraction();
            interaction.setHref(c.base + executionPath(execution) + "interaction/");
            interaction.setState(WorkflowExecutionState.WAITING);
            interaction.setInputParameters(new UserInteraction.InputParameters());
            interaction.getInputParameters().getParameter().addAll(parameters(workflow.interactionInputs));
            c.xml(200, interaction);
         } else if (c.is("POST", "workflows", "*", "executions", "*", "interaction")) {
            c.status(store.answer(execution, parameters(c.body(ExecutionContext.class))) ? 204 : 400);
         } else {
            c.status(405);
         }
      } else {
         c.status(404);
      }
   }

   /** GET presentation/, POST presentation/instances/, POST presentation/instances/id/. */
   private void presentation(Call c, String[] rest, String owner, List<Input> inputs, String name, String description)
         throws Exception {
      if (c.method.equals("GET") && rest.length == 1) {
         Presentation presentation = new Presentation();
         presentation.setHref(c.base + owner + "presentation/");
         fill(presentation, name, description, inputs, null);
         presentation.setInputParameters(new Presentation.InputParameters());
         presentation.getInputParameters().getParameter().addAll(defaults(c.base, inputs));
         c.xml(200, presentation);
      } else if (c.method.equals("POST") && rest.length == 2 && rest[1].equals("instances")) {
         Instance instance = store.addInstance(owner, inputs, parameters(c.body(ExecutionContext.class)));
         String href = c.base + owner + "presentation/instances/" + instance.id + "/";
         c.exchange.getResponseHeaders().set("Location", href);
         c.xml(201, presentationExecution(href, name, description, instance));
      } else if (c.method.equals("POST") && rest.length == 3 && rest[1].equals("instances")
            && store.instance(rest[2]) != null && store.instance(rest[2]).owner.equals(owner)) {
         Instance instance = store.instance(rest[2]);
         store.setValues(instance, parameters(c.body(ExecutionContext.class)));
         c.xml(200, presentationExecution(c.base + owner + "presentation/instances/" + instance.id + "/", name, description,
               instance));
      } else {
         c.status(404);
      }
   }

   private PresentationExecution presentationExecution(String href, String name, String description, Instance instance) {
      PresentationExecution execution = new PresentationExecution();
      execution.setHref(href);
      execution.setValid(fill(execution, name, description, instance.inputs, instance.values));
      return execution;
   }

   /**
    * One step with one group holding a field per input; a mandatory field gets a mandatory
    * constraint, and when values are given and it has none, an error message.
    *
    * @return whether every mandatory input has a value
    */
   private boolean fill(AbstractPresentationContent content, String name, String description, List<Input> inputs,
         List<Parameter> values) {
      boolean valid = true;
      // The real server builds steps and groups from the presentation designed in the workflow,
      // each with its own display names. Here there is always exactly one group, named "Inputs",
      // inside one step that takes the workflow's or the interaction's name.
      Group group = new Group();
      group.setDisplayName("Inputs");
      group.setFields(new Group.Fields());
      for (Input input : inputs) {
         PrimaryField field = new PrimaryField();
         field.setId(input.name);
         field.setType(input.type);
         field.setDisplayName(input.description);
         if (input.mandatory) {
            field.setConstraints(new Field.Constraints());
            field.getConstraints().getMandatoryOrRestrictDuplicatesOrRegexp().add(new Mandatory());
            if (values != null && !hasValue(values, input.name)) {
               valid = false;
               ElementMessage message = new ElementMessage();
               message.setSeverity(MessageSeverity.ERROR);
               message.setMessage("A value is required for '" + input.description + "'");
               field.setMessages(new PresentationElement.Messages());
               field.getMessages().getMessage().add(message);
            }
         }
         group.getFields().getField().add(field);
      }
      Step step = new Step();
      step.setDisplayName(name);
      step.getGroup().add(group);
      content.setName(name);
      content.setDescription(description);
      content.setSteps(new AbstractPresentationContent.Steps());
      content.getSteps().getStep().add(step);
      return valid;
   }

   private static boolean hasValue(List<Parameter> values, String name) {
      for (Parameter value : values) {
         if (name.equals(value.getName())
               && ((value.getString() != null && !value.getString().isEmpty()) || value.getNumber() != null
                     || value.isBoolean() != null || value.getDate() != null || value.getSdkObject() != null
                     || value.getArray() != null || value.getMimeAttachment() != null)) {
            return true;
         }
      }
      return false;
   }

   private void addTask(Call c) throws Exception {
      com.vmware.vco.sdk.rest.Task body = c.body(com.vmware.vco.sdk.rest.Task.class);
      Workflow workflow = null;
      if (body.getWorkflow() != null && body.getWorkflow().getHref() != null) {
         String[] href = body.getWorkflow().getHref().split("/");
         workflow = store.workflows.get(href[href.length - 1]);
      }
      if (workflow == null) {
         c.send(400, "text/plain", "Unknown workflow".getBytes(StandardCharsets.UTF_8));
         return;
      }
      Task task = new Task();
      task.name = body.getName();
      task.description = body.getDescription();
      task.recurrenceCycle = body.getRecurrenceCycle();
      task.recurrencePattern = body.getRecurrencePattern();
      task.recurrenceStartDate = body.getRecurrenceStartDate();
      task.recurrenceEndDate = body.getRecurrenceEndDate();
      task.workflow = workflow;
      task.inputs = body.getInputParameters() != null ? body.getInputParameters().getParameter()
            : new ArrayList<Parameter>();
      store.addTask(task);
      c.location(201, c.base + "tasks/" + task.id + "/");
   }

   private void channel(Call c) throws Exception {
      BlockingQueue<String> queue = store.subscribe();
      try {
         c.exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
         c.exchange.sendResponseHeaders(200, 0);
         OutputStream out = c.exchange.getResponseBody();
         write(out, "<!-- notification channel of the vCO stand-in -->\n");
         for (String message = queue.take(); !message.equals(VcoStore.END); message = queue.take()) {
            write(out, "event: change\n" + message + "\n");
         }
      } finally {
         store.unsubscribe(queue);
      }
   }

   private static void write(OutputStream out, String text) throws IOException {
      out.write(text.getBytes(StandardCharsets.UTF_8));
      out.flush();
   }

   private void category(Call c, Category category) throws Exception {
      List<Link> links = new ArrayList<Link>();
      for (Category child : category.categories) {
         links.add(link(c.base + categoryPath(child), categoryAttributes(child)));
      }
      for (Workflow workflow : category.workflows) {
         links.add(link(c.base + "workflows/" + workflow.id + "/", workflowAttributes(c.base, workflow)));
      }
      c.xml(200, inventoryItem(c.base + categoryPath(category), categoryAttributes(category), links));
   }

   private void pluginRoot(Call c, String plugin) throws Exception {
      List<Link> links = new ArrayList<Link>();
      for (Item item : store.plugins.get(plugin)) {
         links.add(link(c.base + itemPath(item), itemAttributes(item)));
      }
      c.xml(200, inventoryItem(c.base + "inventory/" + plugin + "/", pluginAttributes(plugin), links));
   }

   /** Links to the runs, filtered by the conditions, sorted by start date and paged as asked. */
   private List<Link> executionLinks(Call c, List<Execution> executions) {
      if (!c.values("sortOrders").isEmpty()) {
         // "+startDate" may arrive as " startDate": only "-" means descending.
         final int direction = c.values("sortOrders").get(0).trim().startsWith("-") ? -1 : 1;
         Collections.sort(executions, new Comparator<Execution>() {
            @Override
            public int compare(Execution a, Execution b) {
               return direction * a.startDate.compareTo(b.startDate);
            }
         });
      }
      InventoryItemsList list = new InventoryItemsList();
      for (Execution execution : executions) {
         list.getLink().add(link(c.base + executionPath(execution), executionAttributes(execution)));
      }
      List<Link> links = filter(list, c.values("conditions")).getLink();
      int from = Math.min(c.number("startIndex", 0), links.size());
      int max = c.number("maxResult", -1);
      int to = max < 0 ? links.size() : Math.min(links.size(), from + max);
      return new ArrayList<Link>(links.subList(from, to));
   }

   /**
    * Keeps the links whose attributes meet every condition "name op value", op one of =, !=, >,
    * <, ~ (contains) and ^ (one of a|b|...); text compares ignoring case, numbers and dates by
    * value.
    */
   private static InventoryItemsList filter(InventoryItemsList list, List<String> conditions) {
      InventoryItemsList result = new InventoryItemsList();
      for (Link link : list.getLink()) {
         boolean matches = true;
         for (String condition : conditions) {
            // The client may encode a condition twice.
            if (condition.matches(".*%[0-9a-fA-F]{2}.*")) {
               condition = decode(condition);
            }
            int i = 0;
            while (i < condition.length() && "!=<>~^".indexOf(condition.charAt(i)) < 0) {
               i++;
            }
            String operator = condition.startsWith("!=", i) ? "!="
                  : condition.substring(i, Math.min(i + 1, condition.length()));
            String value = condition.substring(i + operator.length());
            matches &= test(value(link, condition.substring(0, i)), operator, value);
         }
         if (matches) {
            result.getLink().add(link);
         }
      }
      return result;
   }

   private static boolean test(String actual, String operator, String value) {
      if (operator.equals("!=")) {
         return !value.equalsIgnoreCase(actual);
      }
      if (actual == null) {
         return false;
      }
      if (operator.equals("=")) {
         return actual.equalsIgnoreCase(value);
      } else if (operator.equals("~")) {
         return actual.toLowerCase().contains(value.toLowerCase());
      } else if (operator.equals("^")) {
         return Arrays.asList(value.split("\\|")).contains(actual);
      } else if (operator.equals(">")) {
         return compare(actual, value) > 0;
      } else if (operator.equals("<")) {
         return compare(actual, value) < 0;
      }
      throw new IllegalArgumentException("Bad condition operator: " + operator);
   }

   private static int compare(String a, String b) {
      try {
         return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
      } catch (NumberFormatException e) {
         // not numbers
      }
      try {
         return DatatypeConverter.parseDateTime(a).compareTo(DatatypeConverter.parseDateTime(b));
      } catch (IllegalArgumentException e) {
         return a.compareToIgnoreCase(b);
      }
   }

   private static String value(Link link, String name) {
      for (Attribute attribute : link.getAttributes().getAttribute()) {
         if (attribute.getName().equals(name)) {
            return attribute.getValue();
         }
      }
      return null;
   }

   /** Decodes %xx escapes as UTF-8 and leaves "+" as it is. */
   private static String decode(String text) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      for (int i = 0; i < text.length(); i++) {
         char ch = text.charAt(i);
         if (ch == '%' && i + 2 < text.length() && text.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
            bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
            i += 2;
         } else {
            byte[] b = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
            bytes.write(b, 0, b.length);
         }
      }
      return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
   }

   private WorkflowExecution execution(String base, Execution execution) {
      WorkflowExecution result = new WorkflowExecution();
      result.setHref(base + executionPath(execution));
      result.setId(execution.id);
      result.setName(execution.workflow.name);
      result.setState(WorkflowExecutionState.fromValue(execution.state));
      result.setStartDate(xmlDate(execution.startDate));
      result.setEndDate(xmlDate(execution.endDate));
      result.setStartedBy(execution.startedBy);
      result.setInputParameters(new WorkflowExecution.InputParameters());
      result.getInputParameters().getParameter().addAll(execution.inputs);
      // Output parameters are always left empty here, while the real server fills them with the
      // values the run produced.
      result.setOutputParameters(new WorkflowExecution.OutputParameters());
      return result;
   }

   private com.vmware.vco.sdk.rest.Task task(String base, Task task) {
      com.vmware.vco.sdk.rest.Task result = new com.vmware.vco.sdk.rest.Task();
      result.setHref(base + "tasks/" + task.id + "/");
      result.setName(task.name);
      result.setDescription(task.description);
      result.setState(task.state);
      result.setUser(task.user);
      result.setRecurrenceCycle(task.recurrenceCycle);
      result.setRecurrencePattern(task.recurrencePattern);
      result.setRecurrenceStartDate(task.recurrenceStartDate);
      result.setRecurrenceEndDate(task.recurrenceEndDate);
      result.setWorkflow(new com.vmware.vco.sdk.rest.Workflow());
      result.getWorkflow().setHref(base + "workflows/" + task.workflow.id + "/");
      result.getWorkflow().setName(task.workflow.name);
      result.setInputParameters(new com.vmware.vco.sdk.rest.Task.InputParameters());
      result.getInputParameters().getParameter().addAll(task.inputs);
      return result;
   }

   private static List<Parameter> parameters(List<Input> inputs) {
      List<Parameter> result = new ArrayList<Parameter>();
      for (Input input : inputs) {
         Parameter parameter = new Parameter();
         parameter.setName(input.name);
         parameter.setType(input.type);
         parameter.setDescription(input.description);
         result.add(parameter);
      }
      return result;
   }

   /** The inputs' default values; an SDK object's ("plugin:Type") is the id of an item of its plugin. */
   private List<Parameter> defaults(String base, List<Input> inputs) {
      List<Parameter> result = new ArrayList<Parameter>();
      for (Input input : inputs) {
         if (input.defaultValue == null) {
            continue;
         }
         Parameter parameter = new Parameter();
         parameter.setName(input.name);
         parameter.setType(input.type);
         String[] sdkType = input.type.split(":");
         if (input.type.equals("number")) {
            parameter.setNumber(Double.valueOf(input.defaultValue));
         } else if (input.type.equals("boolean")) {
            parameter.setBoolean(Boolean.valueOf(input.defaultValue));
         } else if (input.type.equals("Date")) {
            parameter.setDate(xmlDate(DatatypeConverter.parseDateTime(input.defaultValue).getTime()));
         } else if (sdkType.length == 2) {
            Item item = store.item(sdkType[0], sdkType[1], input.defaultValue);
            SdkObject object = new SdkObject();
            object.setType(input.type);
            object.setId(item.id);
            object.setHref(base + itemPath(item));
            object.setDisplayValue(item.attributes.get("name"));
            parameter.setSdkObject(object);
         } else {
            parameter.setString(input.defaultValue);
         }
         result.add(parameter);
      }
      return result;
   }

   private static List<Parameter> parameters(ExecutionContext context) {
      if (context.getParameters() == null) {
         return new ArrayList<Parameter>();
      }
      return context.getParameters().getParameter();
   }

   private static InventoryItem inventoryItem(String href, Map<String, String> attributes, List<Link> links) {
      InventoryItem item = new InventoryItem();
      item.setHref(href);
      if (attributes != null) {
         item.setAttributes(new InventoryItem.Attributes());
         item.getAttributes().getAttribute().addAll(attributes(attributes));
      }
      if (links != null) {
         item.setRelations(new Relations());
         item.getRelations().getLink().addAll(links);
      }
      return item;
   }

   private static Link link(String href, Map<String, String> attributes) {
      Link link = new Link();
      link.setHref(href);
      link.setRel("down");
      link.setType(attributes.get("type"));
      link.setAttributes(new Link.Attributes());
      link.getAttributes().getAttribute().addAll(attributes(attributes));
      return link;
   }

   /** Attributes without a value are left out. */
   private static List<Attribute> attributes(Map<String, String> values) {
      List<Attribute> result = new ArrayList<Attribute>();
      for (Map.Entry<String, String> value : values.entrySet()) {
         if (value.getValue() != null && !value.getValue().isEmpty()) {
            Attribute attribute = new Attribute();
            attribute.setName(value.getKey());
            attribute.setValue(value.getValue());
            result.add(attribute);
         }
      }
      return result;
   }

   private static Map<String, String> categoryAttributes(Category category) {
      Map<String, String> attributes = new LinkedHashMap<String, String>();
      attributes.put("id", category.id);
      attributes.put("name", category.name);
      attributes.put("description", category.description);
      attributes.put("type", "WorkflowCategory");
      attributes.put("canExecute", "true");
      return attributes;
   }

   private static Map<String, String> workflowAttributes(String base, Workflow workflow) {
      Map<String, String> attributes = new LinkedHashMap<String, String>();
      attributes.put("id", workflow.id);
      attributes.put("name", workflow.name);
      attributes.put("description", workflow.description);
      attributes.put("type", "Workflow");
      attributes.put("categoryName", workflow.category.name);
      attributes.put("categoryHref", base + categoryPath(workflow.category));
      attributes.put("canExecute", String.valueOf(workflow.canExecute));
      return attributes;
   }

   private static Map<String, String> pluginAttributes(String plugin) {
      Map<String, String> attributes = new LinkedHashMap<String, String>();
      attributes.put("id", plugin);
      attributes.put("name", plugin);
      attributes.put("canExecute", "true");
      return attributes;
   }

   private static Map<String, String> itemAttributes(Item item) {
      Map<String, String> attributes = new LinkedHashMap<String, String>(item.attributes);
      // An item of the data file may say canExecute="false": one the user may not use.
      if (!attributes.containsKey("canExecute")) {
         attributes.put("canExecute", "true");
      }
      return attributes;
   }

   private static Map<String, String> executionAttributes(Execution execution) {
      Map<String, String> attributes = new LinkedHashMap<String, String>();
      attributes.put("id", execution.id);
      attributes.put("name", execution.workflow.name);
      attributes.put("state", execution.state);
      attributes.put("startDate", format(execution.startDate));
      attributes.put("endDate", format(execution.endDate));
      attributes.put("startedBy", execution.startedBy);
      return attributes;
   }

   private static Map<String, String> taskAttributes(String base, Task task) {
      Map<String, String> attributes = new LinkedHashMap<String, String>();
      attributes.put("id", task.id);
      attributes.put("name", task.name);
      attributes.put("description", task.description);
      attributes.put("state", task.state.value());
      attributes.put("workflowName", task.workflow.name);
      attributes.put("workflowHref", base + "workflows/" + task.workflow.id + "/");
      attributes.put("canExecute", String.valueOf(task.canExecute));
      attributes.put("canEdit", String.valueOf(task.canEdit));
      return attributes;
   }

   private static String categoryPath(Category category) {
      return "inventory/System/Workflows/" + (category.id.isEmpty() ? "" : category.id + "/");
   }

   private static String executionPath(Execution execution) {
      return "workflows/" + execution.workflow.id + "/executions/" + execution.id + "/";
   }

   private static String itemPath(Item item) {
      return "inventory/" + item.plugin + "/" + item.type + "/" + item.id + "/";
   }

   private static String format(Date date) {
      return date == null ? null : new SimpleDateFormat(DATE_FORMAT).format(date);
   }

   static XMLGregorianCalendar xmlDate(Date date) {
      if (date == null) {
         return null;
      }
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);
      try {
         return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   /** A 16x16 image in the format: PNG for the icon of every plugin, JPEG for that of every item type. */
   private static byte[] makeIcon(String format) throws IOException {
      BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
      Graphics2D graphics = image.createGraphics();
      graphics.setColor(new Color(0x1f, 0x6f, 0xb2));
      graphics.fillRoundRect(1, 1, 14, 14, 4, 4);
      graphics.setColor(Color.WHITE);
      graphics.fillRect(5, 5, 6, 6);
      graphics.dispose();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(image, format, out);
      return out.toByteArray();
   }
}
