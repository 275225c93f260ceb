/*
 * Builds constraints with the base class helpers, runs them through the host's data service and
 * checks each ResultSet's error, item count, property values and the references in resourceObject.
 * Most tests start from rootFolder(), then reach further objects by following relations such as
 * vCenterRoot, adRoot and children, or by adding an inventory path to the folder's segment with
 * item(). Failures come back inside the result set rather than as exceptions, so the tests check
 * error and items together.
 */
package com.vmware.vco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vmware.vco.adapter.dataservice.VcoInventoryItemProcessor;
import com.vmware.vco.adapter.dataservice.type.VcoPluginRefType;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vise.data.query.Comparator;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RelationalConstraint;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.QuerySpecBuilder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.web.client.HttpClientErrorException;

/**
 * The plug-in inventories (vco:PluginsRootFolder, vco:PluginType), the inventory items
 * (vco:VcoInventoryItem) and the inventory search of the object choosers (ManagedEntity), against
 * the VC and AD inventories of stubs/vco-data.xml.
 */
public class InventoryTest extends PluginTestBase {

   /**
    * The first four bytes of the PNG file signature; assertPng compares an icon's leading bytes
    * with them.
    */
   private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G' };

   @Test
   public void pluginsRootFolderIsOnePerServer() {
      ResultSet result = query(ofType("vco:PluginsRootFolder"), "name");
      assertNull(result.error);
      assertEquals(1, result.items.length);
      VcoPluginRefType root = (VcoPluginRefType) result.items[0].resourceObject;
      assertEquals("vco:PluginsRootFolder", root.getType());
      // The segment is the folder's name followed by /vco/api/inventory/, so the name property
      // carries the address prefix that every inventory segment below starts with.
      assertEquals(value(result.items[0], "name") + "/vco/api/inventory/", root.getSegment());
   }

   @Test
   public void pluginTypeGivesRootsChildrenWithIconsAndAnItemByIdentity() {
      VcoPluginRefType root = rootFolder();
      // vCenterRoot gives one item, VC, whose segment is the folder's segment plus VC/ and whose
      // plug-in object id is the bare plug-in name.
      ResultItem vc = single(query(related("vco:PluginType", "vCenterRoot", root), "name"));
      assertEquals("VC", value(vc, "name"));
      VcoPluginRefType vcRef = (VcoPluginRefType) vc.resourceObject;
      assertEquals(root.getSegment() + "VC/", vcRef.getSegment());
      assertEquals("VC", vcRef.getPluginObjectId());
      assertPng(vcRef.getIcon());

      // Two hops: adRoot gives the AD node, then its children give only Sales, whose object id
      // joins plug-in, type and id with colons.
      VcoPluginRefType ad = (VcoPluginRefType) single(query(related("vco:PluginType", "adRoot", root))).resourceObject;
      ResultItem sales = single(query(related("vco:PluginType", "children", ad), "name"));
      VcoPluginRefType salesRef = (VcoPluginRefType) sales.resourceObject;
      assertEquals("Sales", value(sales, "name"));
      assertEquals("vco:PluginType", salesRef.getType());
      assertEquals("OrganizationalUnit", salesRef.getPluginType());
      assertEquals("AD:OrganizationalUnit:ou-sales", salesRef.getPluginObjectId());
      assertPng(salesRef.getIcon());
      // The icon is fetched once and kept.
      ResultItem again = single(query(related("vco:PluginType", "children", ad), "name"));
      // assertSame, not assertEquals: only getting the same array instance back from a second,
      // separate query shows the bytes were not fetched again.
      assertSame(salesRef.getIcon(), ((VcoPluginRefType) again.resourceObject).getIcon());

      // The string form of the reference is enough as an identity target and resolves to a
      // reference equal to the one the relation returned.
      ResultItem byIdentity = single(query(identity(salesRef.toString()), "name"));
      assertEquals("Sales", value(byIdentity, "name"));
      assertEquals(salesRef, byIdentity.resourceObject);
   }

   @Test
   public void rootsOfPluginsTheServerLacksGiveNotFoundErrors() {
      VcoPluginRefType root = rootFolder();
      // A root relation for a plug-in the server lacks ends in a 404, which comes back as the
      // result set's error with no items instead of being thrown out of query().
      for (String relation : new String[] { "vcloudRoot", "restRoot", "soapRoot", "autoDeployRoot" }) {
         ResultSet result = query(related("vco:PluginType", relation, root), "name");
         assertTrue(relation, result.error instanceof HttpClientErrorException);
         assertEquals(relation, 404, ((HttpClientErrorException) result.error).getRawStatusCode());
         assertEquals(relation, 0, result.items.length);
      }
   }

   @Test
   public void inventoryItemsByIdentityChildrenOrAndType() {
      // References built by item() use the root folder's server guid, so they equal the ones the
      // adapter returns.
      String guid = rootFolder().getServerGuid();
      VcoRefType sales = item(guid, "AD/OrganizationalUnit/ou-sales/");
      VcoRefType vc = item(guid, "VC/SdkConnection/vc.example.com/");

      ResultItem connection = single(query(identity(vc), "name"));
      assertEquals("vc.example.com", value(connection, "name"));
      assertEquals(vc.getSegment(), value(connection, "href"));
      assertEquals("6a4f1d0e-3c2b-4e5f-9a8b-7c6d5e4f3a2b", value(connection, "instanceUuid"));
      assertEquals("vc.example.com", value(connection, "vimHost"));
      assertEquals("vc.example.com", value(connection, "id"));
      assertEquals(vc, connection.resourceObject);

      assertEquals(Arrays.asList("John Doe", "AD:Computer:pc-17"),
            names(query(related("vco:VcoInventoryItem", "parent", sales))));
      // Comparing lists also fixes the order: the items come back in the order of the nested
      // identities.
      assertEquals(Arrays.asList("Sales", "vc.example.com"),
            names(query(composite("vco:VcoInventoryItem", Conjoiner.OR, identity(sales), identity(vc)))));

      // An AND of inventoryItemType and inventoryItemServer selects items by type across the
      // server. The type property holds only the last part of AD/User, and dunesId holds
      // AD:User:user-jdoe.
      ResultItem user = single(query(composite("vco:VcoInventoryItem", Conjoiner.AND,
            property("vco:VcoInventoryItem", "inventoryItemType", Comparator.EQUALS, "AD/User"),
            property("vco:VcoInventoryItem", "inventoryItemServer", Comparator.EQUALS, guid))));
      assertEquals("John Doe", value(user, "name"));
      assertEquals("User", value(user, "type"));
      assertEquals("AD:User:user-jdoe", value(user, "dunesId"));
      assertEquals(item(guid, "AD/User/user-jdoe/"), user.resourceObject);
   }

   @Test
   public void managedEntitySearchFindsItemsOfATypeByProperty() {
      String guid = rootFolder().getServerGuid();
      ResultItem user = single(query(search(guid, "AD/User", "name", Comparator.EQUALS, "John Doe"), "name", "type"));
      assertEquals("John Doe", value(user, "name"));
      assertEquals("User", value(user, "type"));
      assertEquals(item(guid, "AD/User/user-jdoe/"), user.resourceObject);
      // The comparator is kept: part of the name is not equal, but it is contained.
      assertEquals(0, query(search(guid, "AD/User", "name", Comparator.EQUALS, "doe")).items.length);
      single(query(search(guid, "AD/User", "name", Comparator.CONTAINS, "doe")));
   }

   @Test
   public void itemsTheUserCannotUseAreLeftOut() {
      VcoPluginRefType root = rootFolder();
      String guid = root.getServerGuid();
      VcoPluginRefType ad = (VcoPluginRefType) single(query(related("vco:PluginType", "adRoot", root))).resourceObject;
      VcoPluginRefType sales = (VcoPluginRefType) single(query(related("vco:PluginType", "children", ad))).resourceObject;
      // The Sales unit's children are counted two ways, through the plug-in tree and through the
      // parent relation of inventory items, and both give the same two items.
      assertEquals(2, query(related("vco:PluginType", "children", sales), "name").items.length);
      assertEquals(2, query(related("vco:VcoInventoryItem", "parent", item(guid, "AD/OrganizationalUnit/ou-sales/")))
            .items.length);
      assertEquals(0, query(search(guid, "AD/Group", "name", Comparator.EQUALS, "Admins")).items.length);
   }

   @Test
   public void queriesTheAdaptersCannotReadGiveEmptyOrErrorResults() {
      VcoPluginRefType root = rootFolder();
      String guid = root.getServerGuid();
      // vco:VcoInventoryItem: only the relation "parent", and a type search needs the server.
      assertEquals(0, query(related("vco:VcoInventoryItem", "children", item(guid, "AD/"))).items.length);
      assertEquals(0, query(composite("vco:VcoInventoryItem", Conjoiner.AND,
            property("vco:VcoInventoryItem", "inventoryItemType", Comparator.EQUALS, "AD/User"))).items.length);
      // nor an identity of another type.
      VcoRefType workflow =
            new VcoRefType(guid, "vco:WorkflowItem", root.getSegment().replace("inventory/", "workflows/wf-hello/"));
      // The reference replaces inventory/ in the folder segment with workflows/wf-hello/, so
      // .../vco/api/inventory/ becomes .../vco/api/workflows/wf-hello/.
      RequestSpec request = new RequestSpec();
      request.querySpec = new QuerySpec[] { new QuerySpecBuilder().buildQuerySpec(identity("vco:WorkflowItem", workflow),
            new String[] { "name" }) };
      // The request goes straight to the VcoInventoryItemProcessor bean rather than through
      // host.getData, so the foreign identity reaches this adapter, which answers with no error
      // and no items.
      ResultSet foreign = host.getPluginContext().getBean(VcoInventoryItemProcessor.class).getData(request).resultSet[0];
      assertNull(foreign.error);
      assertEquals(0, foreign.items.length);
      // ManagedEntity: only an AND.
      CompositeConstraint or = search(guid, "AD/User", "name", Comparator.EQUALS, "John Doe");
      // Switching only the outer conjoiner to OR turns the search that finds John Doe into one
      // that finds nothing.
      or.conjoiner = Conjoiner.OR;
      assertEquals(0, query(or).items.length);
      // vco:PluginType: only relations of an identity, and no other constraint.
      RelationalConstraint ofAll = related("vco:PluginType", "children", root);
      // Putting a type constraint in place of the related object's identity is reported as an
      // IllegalArgumentException in the result set.
      ofAll.constraintOnRelatedObject = ofType("vco:PluginsRootFolder");
      assertTrue(query(ofAll).error instanceof IllegalArgumentException);
      // A property constraint on vco:PluginType gets no result set at all: query() returns null,
      // not an empty set.
      assertNull(query(property("vco:PluginType", "name", Comparator.EQUALS, "AD")));
   }

   /**
    * The folder is queried again on each call, and the first item is taken without checking the
    * error.
    */
   private static VcoPluginRefType rootFolder() {
      return (VcoPluginRefType) query(ofType("vco:PluginsRootFolder")).items[0].resourceObject;
   }

   private static VcoRefType item(String guid, String path) {
      // For example, a segment ending in /vco/api/inventory/ plus AD/User/user-jdoe/ gives
      // .../vco/api/inventory/AD/User/user-jdoe/.
      return new VcoRefType(guid, "vco:VcoInventoryItem", rootFolder().getSegment() + path);
   }

   private static ResultItem single(ResultSet result) {
      assertNull(result.error);
      assertEquals(1, result.items.length);
      return result.items[0];
   }

   private static List<Object> names(ResultSet result) {
      assertNull(result.error);
      return values(result, "name");
   }

   private static void assertPng(byte[] icon) {
      assertNotNull(icon);
      // Arrays.copyOf pads a short icon with zero bytes, so an icon under four bytes fails the
      // comparison instead of throwing.
      assertArrayEquals(PNG_SIGNATURE, Arrays.copyOf(icon, PNG_SIGNATURE.length));
   }

   /** The object choosers' search: items of the inventory type whose property matches the value. */
   private static CompositeConstraint search(String guid, String type, String property, Comparator comparator,
         String value) {
      // The outer ManagedEntity AND joins the test on the chosen property with an inner
      // vco:VcoInventoryItem AND that fixes the type and the server. Callers may change the outer
      // conjoiner afterwards.
      return composite("ManagedEntity", Conjoiner.AND, property("ManagedEntity", property, comparator, value),
            composite("vco:VcoInventoryItem", Conjoiner.AND,
                  property("vco:VcoInventoryItem", "inventoryItemType", Comparator.EQUALS, type),
                  property("vco:VcoInventoryItem", "inventoryItemServer", Comparator.EQUALS, guid)));
   }
}
