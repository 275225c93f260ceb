/*
 * Checks browsing, detail lookups and searches in the workflow library through data-service
 * queries. startHost starts a second server on the same data and VC GUID and lists it in vco.urls
 * before the Host is built. Type-wide queries therefore see each workflow twice, and stopSecond
 * shuts that server down after all tests. root() picks the host's own server's library root by its
 * port, and identityOf and search build constraints around it. known keeps only seed names, so
 * objects added by other tests do not upset the expected lists.
 */
package com.vmware.vco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vmware.vco.adapter.dataservice.VcoWorkflowsConstraint;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.ui.common.BaseParameter;
import com.vmware.vise.data.query.Comparator;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.Host;
import host.VcoServerStandIn;

/**
 * Browsing and searching the workflow library, with a second orchestrator stand-in (same data) listed
 * in the VC server's extension.
 */
public class WorkflowLibraryTest extends PluginTestBase {

   /**
    * Seed names of the categories and workflows the expected lists are built from; known ignores
    * any other name.
    */
   private static final List<String> KNOWN = Arrays.asList("Library", "Samples", "Say hello", "Clean up the lab",
         "Take a snapshot", "Request approval");

   private static VcoServerStandIn second;

   /** Replaces PluginTestBase's start: the same settings plus the second server. */
   @BeforeClass
   public static void startHost() throws Exception {
      Properties settings = settings();
      // It reads the same data file and VC GUID settings that the host's own server uses.
      second = new VcoServerStandIn(settings.getProperty("vco.standin.data"), settings.getProperty("vc.guid"));
      // Port 0 lets the server take any free port, which getPort reports afterwards.
      second.start(0);
      // The server is already up when the Host starts, so both servers are listed from the first
      // query on.
      settings.setProperty("vco.urls", "http://127.0.0.1:" + second.getPort());
      host = new Host(settings);
   }

   @AfterClass
   public static void stopSecond() {
      // Runs once after all tests, leaving no server behind for later test classes.
      second.stop();
   }

   @Test
   public void browsesCategoriesAndExecutableWorkflows() {
      VcoRefType root = root();
      // The subcategories relation of the root gives its top-level categories.
      ResultSet categories = query(related("vco:WorkflowCategory", "subcategories", root), "name");
      assertEquals(Arrays.asList("Library"), known(categories));
      Object library = item(categories, "Library").resourceObject;
      categories = query(related("vco:WorkflowCategory", "subcategories", library), "name");
      assertEquals(Arrays.asList("Samples"), known(categories));
      // "Clean up the lab" may not be run by the user, so it is left out.
      Object samples = item(categories, "Samples").resourceObject;
      ResultSet workflows = query(related("vco:WorkflowItem", "workflows", samples), "name", "description");
      assertEquals(Arrays.asList("Say hello"), known(workflows));
      assertEquals("Greets someone a number of times", value(item(workflows, "Say hello"), "description"));
      // The parent relation returns the workflows whose parent is Library itself, not those in its
      // subcategories.
      ResultSet children = query(related("vco:WorkflowItem", "parent", library), "name");
      assertEquals(Arrays.asList("Take a snapshot", "Request approval"), known(children));
      // more.action lists every workflow offered under the root, across all categories.
      ResultSet operations = query(related("vco:WorkflowItem", "more.action", root), "name");
      assertEquals(Arrays.asList("Say hello", "Take a snapshot", "Request approval"), known(operations));
      String api = root.getSegment().replace("inventory/System/Workflows/", "");
      assertEquals(api + "workflows/wf-hello/", value(item(operations, "Say hello"), "workflowFqn"));
      assertEquals(api + "workflows/wf-hello/presentation/", value(item(operations, "Say hello"), "presentationFqn"));
      assertNull(value(item(operations, "Say hello"), "annotations"));
   }

   @Test
   public void givesDetailsOfCategoryAndWorkflow() {
      VcoRefType root = root();
      String api = root.getSegment().replace("inventory/System/Workflows/", "");
      // Detail queries return each property in its own item, so values are read with find instead
      // of value.
      ResultSet category = query(identityOf("vco:WorkflowCategory", root.getSegment() + "cat-samples/"), "name",
            "description", "primaryIconId");
      assertEquals("Samples", find(category, "name"));
      assertEquals("Small sample workflows", find(category, "description"));
      assertEquals("vCoinUIImages:category", find(category, "primaryIconId"));

      ResultSet workflow = query(identityOf("vco:WorkflowItem", api + "workflows/wf-hello/"), "name", "description",
            "parameters");
      assertEquals("Say hello", find(workflow, "name"));
      assertEquals("Greets someone a number of times", find(workflow, "description"));
      @SuppressWarnings("unchecked")
      List<BaseParameter> parameters = (List<BaseParameter>) find(workflow, "parameters");
      assertEquals(3, parameters.size());
      assertEquals("who", parameters.get(0).name);
      assertEquals("number", parameters.get(1).type);
      assertEquals("Greet loudly", parameters.get(2).description);

      // An unknown id is not an error; it simply yields no items.
      ResultSet unknown = query(identityOf("vco:WorkflowItem", api + "workflows/wf-none/"), "name");
      assertNull(unknown.error);
      assertEquals(0, unknown.items.length);
      unknown = query(identityOf("vco:WorkflowCategory", root.getSegment() + "cat-none/"), "name");
      assertNull(unknown.error);
      assertEquals(0, unknown.items.length);
   }

   @Test
   public void listsWorkflowsOfEveryServerByName() {
      VcoRefType root = root();
      // A type-wide query covers both servers, so each known name appears twice.
      ResultSet all = query(ofType("vco:WorkflowItem"), "name");
      assertNull(all.error);
      assertEquals(Arrays.asList("Request approval", "Request approval", "Say hello", "Say hello", "Take a snapshot",
            "Take a snapshot"), known(all));
      ResultItem hello = null;
      for (ResultItem item : all.items) {
         // Picks the copy on the host's own server by comparing its serverObject with root.
         if ("Say hello".equals(value(item, "name")) && root.equals(value(item, "serverObject"))) {
            hello = item;
         }
      }
      assertEquals("Samples", value(hello, "categoryName"));
      assertEquals("Greets someone a number of times", value(hello, "description"));
      // serverAddress is the bare host name in this listing.
      assertEquals("localhost", value(hello, "serverAddress"));
      assertEquals(new VcoRefType(root.getServerGuid(), "vco:WorkflowCategory", root.getSegment() + "cat-samples/"),
            value(hello, "categoryObject"));
   }

   @Test
   public void searchesByWorkflowPropertyAndCombinations() {
      // knownSet merges the two servers' copies and sorts the names, so each name counts once.
      assertEquals(set("Say hello"), knownSet(query(search("name", Comparator.EQUALS, "Say hello"), "name")));
      assertEquals(set("Request approval", "Take a snapshot"),
            knownSet(query(search("name", Comparator.NOT_EQUALS, "Say hello"), "name")));
      // GREATER and SMALLER compare names in text order: Take a snapshot comes after Say hello,
      // and Request approval comes before it.
      assertEquals(set("Take a snapshot"), knownSet(query(search("name", Comparator.GREATER, "Say hello"), "name")));
      assertEquals(set("Request approval"), knownSet(query(search("name", Comparator.SMALLER, "Say hello"), "name")));
      assertEquals(set("Say hello"), knownSet(query(search("name", Comparator.CONTAINS, "hello"), "name")));

      assertEquals(set("Say hello", "Take a snapshot"), knownSet(query(composite("vco:WorkflowItem", Conjoiner.OR,
            search("name", Comparator.CONTAINS, "hello"), search("name", Comparator.CONTAINS, "snap")), "name")));
      // All three names contain "a", so the description condition alone decides the AND result.
      assertEquals(set("Take a snapshot"), knownSet(query(composite("vco:WorkflowItem", Conjoiner.AND,
            search("name", Comparator.CONTAINS, "a"), search("description", Comparator.CONTAINS, "machine")), "name")));
      // EXCEPT keeps the matches of the first constraint that the second one does not match.
      assertEquals(set("Say hello", "Request approval"), knownSet(query(composite("vco:WorkflowItem", Conjoiner.EXCEPT,
            search("name", Comparator.CONTAINS, "a"), search("name", Comparator.CONTAINS, "snap")), "name")));
   }

   @Test
   public void listsWorkflowsOfOneServerByIds() {
      VcoRefType root = root();
      // This constraint selects workflows of one server by id; setVcoGiud takes the server GUID.
      VcoWorkflowsConstraint constraint = new VcoWorkflowsConstraint();
      constraint.targetType = "vco:WorkflowItem";
      constraint.setVcoGiud(root.getServerGuid());
      constraint.setWorkflowIds(Arrays.asList("wf-hello", "wf-locked", "wf-approve"));
      ResultSet workflows = query(constraint, "name", "description");
      // Only two of the three ids come back; wf-locked yields no known name.
      assertEquals(Arrays.asList("Say hello", "Request approval"), known(workflows));
      // Here serverAddress is the full base URL of the server, not the bare host name given in the
      // type-wide listing.
      assertEquals(root.getSegment().replace("/vco/api/inventory/System/Workflows/", ""),
            value(item(workflows, "Say hello"), "serverAddress"));
   }

   /** An identity without segment stands for all objects of its type on that one server. */
   @Test
   public void identityWithoutSegmentListsOneServer() {
      VcoRefType root = root();
      // identityOf builds the reference with root's server GUID, so only that server's three
      // workflows return.
      ResultSet all = query(identityOf("vco:WorkflowItem", ""), "name");
      assertEquals(Arrays.asList("Request approval", "Say hello", "Take a snapshot"), known(all));
      for (ResultItem item : all.items) {
         assertEquals(root.getServerGuid(), ((VcoRefType) value(item, "serverObject")).getServerGuid());
      }
   }

   /** The library root of the host's own orchestrator stand-in. */
   private static VcoRefType root() {
      // The second server has another port, so matching the host's port in the segment picks its
      // own root; the method returns null if none matches.
      for (ResultItem item : query(ofType("vco:RootWorkflowCategory"), "name").items) {
         VcoRefType root = (VcoRefType) item.resourceObject;
         if (root.getSegment().contains(":" + host.getVcoServer().getPort() + "/")) {
            return root;
         }
      }
      return null;
   }

   /** The object of that type and segment on the host's own orchestrator stand-in. */
   private static ObjectIdentityConstraint identityOf(String type, String segment) {
      // Calls root() on each use, so it queries for the server GUID again each time.
      return identity(type, new VcoRefType(root().getServerGuid(), type, segment));
   }

   /** The workflows whose property compares so to the value. */
   private static PropertyConstraint search(String property, Comparator comparator, String value) {
      return property("vco:WorkflowItem", property, comparator, value);
   }

   /**
    * The names of the items, in order, that are among those of the seed data this test knows (other
    * tests may add more); the result must have no error.
    */
   private static List<String> known(ResultSet result) {
      assertNull(result.error);
      List<String> names = new ArrayList<String>();
      // A null items array is treated as empty, so an empty result gives an empty list.
      for (ResultItem item : result.items != null ? result.items : new ResultItem[0]) {
         if (KNOWN.contains(value(item, "name"))) {
            names.add((String) value(item, "name"));
         }
      }
      return names;
   }

   private static TreeSet<String> knownSet(ResultSet result) {
      // The TreeSet sorts the names and merges duplicates.
      return new TreeSet<String>(known(result));
   }

   /** The item with that name. */
   private static ResultItem item(ResultSet result, String name) {
      // The first item with that name wins, and null comes back if none matches.
      for (ResultItem item : result.items) {
         if (name.equals(value(item, "name"))) {
            return item;
         }
      }
      return null;
   }

   private static TreeSet<String> set(String... names) {
      return new TreeSet<String>(Arrays.asList(names));
   }

   /** The value of the property in whichever item holds it (details come one property per item). */
   private static Object find(ResultSet result, String property) {
      // The first item whose value for the property is not null supplies it.
      assertNull(result.error);
      for (ResultItem item : result.items) {
         if (value(item, property) != null) {
            return value(item, property);
         }
      }
      return null;
   }
}
