// Stand-in for the web client host's data service: routes queries to the plug-in's data adapters and
// property providers, and keeps the registries the plug-in registers with.
package host;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.DataService;
import com.vmware.vise.data.query.DataServiceExtensionRegistry;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RelationalConstraint;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.ResourceObjectReferenceAdapter;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.type;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.data.uri.ResourceTypeResolver;
import com.vmware.vise.data.uri.ResourceTypeResolverRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostDataService implements DataService, DataServiceExtensionRegistry, ResourceTypeResolverRegistry {

   private final Map<String, DataProviderAdapter> adapters = new ConcurrentHashMap<String, DataProviderAdapter>();
   private final Map<Class<?>, ResourceObjectReferenceAdapter> refAdapters =
         new ConcurrentHashMap<Class<?>, ResourceObjectReferenceAdapter>();
   private final Map<String, Class<?>> refClassesByScheme = new ConcurrentHashMap<String, Class<?>>();
   private final Map<String, ResourceTypeResolver> resolvers = new ConcurrentHashMap<String, ResourceTypeResolver>();
   /** "type/property" -> the provider bean and its method. */
   private final Map<String, Object[]> providers = new ConcurrentHashMap<String, Object[]>();

   @Override
   public void registerDataAdapter(DataProviderAdapter adapter, String[] types) {
      for (String t : types) {
         adapters.put(t, adapter);
      }
   }

   @Override
   public void registerObjectRefTypeAdapter(ResourceObjectReferenceAdapter adapter, Class<?> refClass,
         String uriScheme) {
      refAdapters.put(refClass, adapter);
      refClassesByScheme.put(uriScheme, refClass);
   }

   @Override
   public void unregisterObjectRefTypeAdapter(Class<?> refClass) {
      refAdapters.remove(refClass);
      refClassesByScheme.values().remove(refClass);
   }

   @Override
   public void registerSchemeResolver(String scheme, ResourceTypeResolver resolver) {
      resolvers.put(scheme, resolver);
   }

   @Override
   public void unregisterSchemeResolver(String scheme) {
      resolvers.remove(scheme);
   }

   /**
    * Registers the methods annotated with @type of a property provider: the property is the method
    * name without "get", starting in lower case.
    */
   public void registerPropertyProvider(PropertyProviderBean provider) {
      for (Method method : provider.getClass().getMethods()) {
         type annotation = method.getAnnotation(type.class);
         if (annotation == null || !method.getName().startsWith("get")) {
            continue;
         }
         String property = Character.toLowerCase(method.getName().charAt(3)) + method.getName().substring(4);
         for (String t : annotation.value().split(",")) {
            providers.put(t.trim() + "/" + property, new Object[] { provider, method });
         }
      }
   }

   @Override
   public Response getData(RequestSpec request) {
      Response response = new Response();
      response.resultSet = new ResultSet[request.querySpec.length];
      for (int i = 0; i < request.querySpec.length; i++) {
         QuerySpec spec = request.querySpec[i];
         try {
            response.resultSet[i] = query(spec);
         } catch (Exception e) {
            response.resultSet[i] = ResultUtil.newErrorResultSet(e);
         }
         if (response.resultSet[i] != null) {
            response.resultSet[i].queryName = spec.name;
         }
      }
      return response;
   }

   private ResultSet query(QuerySpec spec) throws Exception {
      Constraint constraint = spec.resourceSpec.constraint;
      resolveReferences(constraint);
      String targetType = constraint.targetType;
      if (targetType == null && constraint instanceof ObjectIdentityConstraint) {
         targetType = getType(((ObjectIdentityConstraint)constraint).target);
      }
      DataProviderAdapter adapter = targetType != null ? adapters.get(targetType) : null;
      ResultSet resultSet;
      if (adapter != null) {
         RequestSpec request = new RequestSpec();
         request.querySpec = new QuerySpec[] { spec };
         resultSet = adapter.getData(request).resultSet[0];
      } else if (constraint instanceof ObjectIdentityConstraint) {
         // No adapter serves the type: the item is the target itself, with what the providers give.
         ResultItem item = new ResultItem();
         item.resourceObject = ((ObjectIdentityConstraint)constraint).target;
         resultSet = ResultUtil.newEmptyResultSet();
         resultSet.items = new ResultItem[] { item };
      } else {
         return ResultUtil.newEmptyResultSet();
      }
      if (resultSet != null && resultSet.items != null) {
         for (ResultItem item : resultSet.items) {
            addProvidedProperties(item, spec);
         }
      }
      return resultSet;
   }

   /** Appends the requested properties that the adapter did not return and a provider serves. */
   private void addProvidedProperties(ResultItem item, QuerySpec spec) throws Exception {
      String itemType = getType(item.resourceObject);
      List<PropertyValue> values = new ArrayList<PropertyValue>();
      if (item.properties != null) {
         values.addAll(Arrays.asList(item.properties));
      }
      for (PropertySpec propertySpec : spec.resourceSpec.propertySpecs) {
         for (String property : propertySpec.propertyNames) {
            Object[] provider = providers.get(itemType + "/" + property);
            if (provider == null || hasProperty(values, property)) {
               continue;
            }
            Method method = (Method)provider[1];
            PropertyValue value = new PropertyValue();
            value.propertyName = property;
            value.resourceObject = item.resourceObject;
            try {
               value.value = method.invoke(provider[0], convert(item.resourceObject, method.getParameterTypes()[0]));
            } catch (InvocationTargetException e) {
               throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
            }
            values.add(value);
         }
      }
      item.properties = values.toArray(new PropertyValue[values.size()]);
   }

   private static boolean hasProperty(List<PropertyValue> values, String property) {
      for (PropertyValue value : values) {
         if (property.equals(value.propertyName)) {
            return true;
         }
      }
      return false;
   }

   /** Turns the uids and URIs of identity constraints into the reference objects the adapters take. */
   private void resolveReferences(Constraint constraint) {
      if (constraint instanceof ObjectIdentityConstraint) {
         ObjectIdentityConstraint identity = (ObjectIdentityConstraint)constraint;
         identity.target = toReference(identity.target);
      } else if (constraint instanceof RelationalConstraint) {
         resolveReferences(((RelationalConstraint)constraint).constraintOnRelatedObject);
      } else if (constraint instanceof CompositeConstraint) {
         for (Constraint nested : ((CompositeConstraint)constraint).nestedConstraints) {
            resolveReferences(nested);
         }
      }
   }

   /** A uid or URI of a registered scheme becomes that scheme's reference object; others stay. */
   public Object toReference(Object target) {
      if (target instanceof String || target instanceof URI) {
         String uid = target.toString();
         int colon = uid.indexOf(':');
         Class<?> refClass = colon > 0 ? refClassesByScheme.get(uid.substring(0, colon)) : null;
         if (refClass != null) {
            return refAdapters.get(refClass).getReference(uid);
         }
      }
      return target;
   }

   /** The resource type of a reference object, a URI of a registered scheme, or a managed object. */
   public String getType(Object reference) {
      if (reference instanceof URI) {
         ResourceTypeResolver resolver = resolvers.get(((URI)reference).getScheme());
         return resolver != null ? resolver.getResourceType((URI)reference) : getType(toReference(reference));
      }
      if (reference instanceof ManagedObjectReference) {
         return ((ManagedObjectReference)reference).getType();
      }
      ResourceObjectReferenceAdapter adapter = reference != null ? refAdapters.get(reference.getClass()) : null;
      return adapter != null ? adapter.getResourceType(reference) : null;
   }

   /** Converts a target to the class a provider or mutation method takes. */
   public Object convert(Object target, Class<?> parameterType) {
      if (target == null || parameterType.isInstance(target)) {
         return target;
      }
      if (parameterType == URI.class) {
         ResourceObjectReferenceAdapter adapter = refAdapters.get(target.getClass());
         return URI.create(adapter != null ? adapter.getUid(target) : target.toString());
      }
      return toReference(target instanceof URI ? target : target.toString());
   }
}
