/*
 * Checks that a query for vco:RootVcoNode returns exactly one root node, with no error, whose name
 * property is Orchestrator Servers.
 */
package com.vmware.vco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vmware.vise.data.query.ResultSet;

import org.junit.Test;

public class HostStartTest extends PluginTestBase {

   @Test
   public void rootNodeHasItsDisplayName() {
      ResultSet result = query(ofType("vco:RootVcoNode"), "name");
      assertNull(result.error);
      assertEquals(1, result.items.length);
      assertEquals("Orchestrator Servers", value(result.items[0], "name"));
   }
}
