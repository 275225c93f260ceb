package com.vmware.vco;

import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.QuerySpecBuilder;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import host.Host;

/**
 * Starts the host stand-in with the plug-in, and the orchestrator stand-in on a free port, once per
 * test class; the settings are those of stubs/host.properties.
 */
public abstract class PluginTestBase {

   protected static Host host;

   @BeforeClass
   public static void startHost() throws Exception {
      Properties settings = new Properties();
      settings.load(PluginTestBase.class.getResourceAsStream("/test-host.properties"));
      host = new Host(settings);
   }

   @AfterClass
   public static void stopHost() throws Exception {
      host.stop();
   }

   /** Runs one query through the host's data service. */
   protected static ResultSet query(Constraint constraint, String... properties) {
      RequestSpec request = new RequestSpec();
      request.querySpec = new QuerySpec[] { new QuerySpecBuilder().buildQuerySpec(constraint, properties) };
      return host.getData(request).resultSet[0];
   }

   protected static Constraint ofType(String targetType) {
      Constraint constraint = new Constraint();
      constraint.targetType = targetType;
      return constraint;
   }

   /** The value of the item's property, or null. */
   protected static Object value(ResultItem item, String property) {
      for (PropertyValue value : item.properties) {
         if (property.equals(value.propertyName)) {
            return value.value;
         }
      }
      return null;
   }
}
