package com.vmware.vco;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.WorkflowExecutionSpec;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.Comparator;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RelationalConstraint;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.QuerySpecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import host.Host;

/**
 * Starts the host stand-in with the plug-in, and the orchestrator stand-in on a free port, once per
 * test class; the settings are those of stubs/host.properties.
 */
public abstract class PluginTestBase {

   /**
    * One host per test class: set before the first test and stopped after the last, so state
    * carries over between tests.
    */
   protected static Host host;

   @BeforeClass
   public static void startHost() throws Exception {
      host = new Host(settings());
   }

   @AfterClass
   public static void stopHost() throws Exception {
      host.stop();
   }

   /** The host settings of test-host.properties. */
   protected static Properties settings() throws Exception {
      Properties settings = new Properties();
      // A missing file makes the stream null, and load then throws NullPointerException.
      settings.load(PluginTestBase.class.getResourceAsStream("/test-host.properties"));
      return settings;
   }

   /** The plug-in's first orchestrator server. */
   protected static VcoService vcoService() {
      // get(0) fails if no server is configured.
      return host.getPluginContext().getBean(VcoSessionFactory.class).getVcoServices().get(0);
   }

   /** Runs one query through the host's data service. */
   protected static ResultSet query(Constraint constraint, String... properties) {
      RequestSpec request = new RequestSpec();
      // One query spec per request, so resultSet[0] answers it; it can be null, as for a property
      // constraint on vco:PluginType.
      request.querySpec = new QuerySpec[] { new QuerySpecBuilder().buildQuerySpec(constraint, properties) };
      return host.getData(request).resultSet[0];
   }

   protected static Constraint ofType(String targetType) {
      // No condition: every object of the type.
      Constraint constraint = new Constraint();
      constraint.targetType = targetType;
      return constraint;
   }

   /** The object itself. */
   protected static ObjectIdentityConstraint identity(Object target) {
      ObjectIdentityConstraint constraint = new ObjectIdentityConstraint();
      // targetType stays unset; the two-argument form names it.
      constraint.target = target;
      return constraint;
   }

   /** The object itself, as one of that type. */
   protected static ObjectIdentityConstraint identity(String targetType, Object target) {
      ObjectIdentityConstraint constraint = identity(target);
      constraint.targetType = targetType;
      return constraint;
   }

   /** The objects of the type in that relation to the given object. */
   protected static RelationalConstraint related(String targetType, String relation, Object target) {
      RelationalConstraint constraint = new RelationalConstraint();
      constraint.targetType = targetType;
      constraint.relation = relation;
      // The related object is named by identity only, without a type.
      constraint.constraintOnRelatedObject = identity(target);
      return constraint;
   }

   /** The objects of the type whose property compares so to the value. */
   protected static PropertyConstraint property(String targetType, String property, Comparator comparator,
         Object value) {
      PropertyConstraint constraint = new PropertyConstraint();
      constraint.targetType = targetType;
      constraint.propertyName = property;
      constraint.comparator = comparator;
      constraint.comparableValue = value;
      return constraint;
   }

   /** The nested constraints joined by the conjoiner. */
   protected static CompositeConstraint composite(String targetType, Conjoiner conjoiner, Constraint... nested) {
      CompositeConstraint constraint = new CompositeConstraint();
      constraint.targetType = targetType;
      constraint.conjoiner = conjoiner;
      constraint.nestedConstraints = nested;
      return constraint;
   }

   /** The value of the item's property, or null. */
   protected static Object value(ResultItem item, String property) {
      // The first property of that name wins; a missing property and a null value both give null.
      for (PropertyValue value : item.properties) {
         if (property.equals(value.propertyName)) {
            return value.value;
         }
      }
      return null;
   }

   /** The values of the property, one per item of the result. */
   protected static List<Object> values(ResultSet result, String property) {
      List<Object> values = new ArrayList<Object>();
      // Null entries are kept, so the list lines up index for index with result.items.
      for (ResultItem item : result.items) {
         values.add(value(item, property));
      }
      return values;
   }

   /** An input of a workflow run. */
   protected static ExecutionParameter param(String name, String type, Object value) {
      ExecutionParameter parameter = new ExecutionParameter();
      parameter.name = name;
      parameter.type = type;
      parameter.assignment = value;
      return parameter;
   }

   /** A run of the workflow with these inputs. */
   protected static WorkflowExecutionSpec runSpec(VcoRefType workflow, ExecutionParameter... parameters) {
      WorkflowExecutionSpec spec = new WorkflowExecutionSpec();
      spec.workflow = workflow;
      // Copied into an ArrayList, so the spec's list can grow, unlike the fixed-size Arrays.asList
      // view.
      spec.parameters = new ArrayList<ExecutionParameter>(Arrays.asList(parameters));
      return spec;
   }
}
