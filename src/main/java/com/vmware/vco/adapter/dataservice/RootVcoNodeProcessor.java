/*
 * Answers data-service queries for the "vco:RootVcoNode" type, giving each accepted query exactly
 * one result item. getData passes every query spec to processQuery on its own, so one failing
 * query becomes an error result set while the others still succeed. processQuery returns an empty
 * result when there is no constraint or when the target type is set to some other type. Otherwise
 * it builds a reference whose id comes from getRootUUID and attaches a localized "name" property.
 * registerWithRegistry registers the processor for the types from getProvidedTypes.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.DataServiceExtensionRegistry;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.ValidationUtil;
import com.vmware.vise.util.i18n.ResourceUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Processor for Root vCO Node
 */
public class RootVcoNodeProcessor extends AbstractProviderRegistryAdapter
      implements DataProviderAdapter {
   private static final Logger LOG = LoggerFactory.getLogger(RootVcoNodeProcessor.class);

   /**
    * Generated once per class load, so it differs between runs; used as the root id only when the
    * constraint is neither an identity nor a composite constraint.
    */
   private static final String MAIN_ROOT_UID = UUID.randomUUID().toString();
   private static final String PROPERTY_NAME = "name";
   private static final String RESOURCE_BUNDLE_NAME = "vcoservice";


   /**
    * The single type served here; registerWithRegistry passes this same array to the registry.
    */
   String[] getProvidedTypes() {
      return new String[] { "vco:RootVcoNode" };
   }

   @Override
   public Response getData(RequestSpec request) throws Exception {
      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecs = request.querySpec;
      // One result set per query spec, at the same index, so callers can pair results with their
      // queries by position.
      ResultSet[] resultSets = new ResultSet[querySpecs.length];
      for (int i = 0; i < querySpecs.length; i++) {
         QuerySpec query = querySpecs[i];

         try {
            resultSets[i] = processQuery(query);
         } catch (Exception e) {
            LOG.error("Error performing root vco node search", e);
            resultSets[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            // The finally block runs on both the success path and the error path, so the query
            // name is copied either way.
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
      // The request query should contain constraint
      if (spec.resourceSpec.constraint == null) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Null constraint received.");
         }
         return ResultUtil.newEmptyResultSet();
      }
      // check the target type
      if (spec.resourceSpec.constraint.targetType != null
            && !spec.resourceSpec.constraint.targetType.equals("vco:RootVcoNode")) {
         if (LOG.isDebugEnabled()) {
            LOG.debug(
                  RootVcoNodeProcessor.class.getName() + ", has been invoked with incorrect QuerySpec:"
                        + spec.toString());
         }
         return ResultUtil.newEmptyResultSet();
      }

      ResultSet resultSet = new ResultSet();
      ResultItem item = new ResultItem();
      // The same id serves as both the server guid and the segment of the reference built on the
      // next line.
      String rootId = getRootUUID(spec);
      VcoRefType refType = new VcoRefType(rootId, "vco:RootVcoNode", rootId);
      item.resourceObject = refType;
      PropertyValue value = new PropertyValue();

      value.propertyName = PROPERTY_NAME;
      value.value = ResourceUtil.getString(RESOURCE_BUNDLE_NAME,
            "servers.displayName", RootVcoNodeProcessor.class.getClassLoader());
      // The property values are produced from the query spec together with this single name value.
      ResultItemBuilder builder = new ResultItemBuilder(spec, new PropertyValue[] { value });
      item.properties = builder.getPropertyValues();
      resultSet.items = new ResultItem[] { item };
      // Always 1, because each accepted query yields exactly one item.
      resultSet.totalMatchedObjectCount = resultSet.items.length;

      return resultSet;
   }

   /**
    * An identity constraint gives the segment of its target. A composite constraint gives the
    * segment of its first nested identity constraint, or null if it has none. Any other constraint
    * falls back to MAIN_ROOT_UID. The cast assumes the target is a VcoRefType.
    */
   private String getRootUUID(QuerySpec spec) {
      String rootUuid = null;
      if (spec.resourceSpec.constraint instanceof ObjectIdentityConstraint) {
         ObjectIdentityConstraint constraint = (ObjectIdentityConstraint) spec.resourceSpec.constraint;
         rootUuid = ((VcoRefType) constraint.target).getSegment();
      } else if (spec.resourceSpec.constraint instanceof CompositeConstraint) {
         CompositeConstraint compositeConstraint = (CompositeConstraint) spec.resourceSpec.constraint;
         for (Constraint constraint : compositeConstraint.nestedConstraints) {
            if (constraint instanceof ObjectIdentityConstraint) {
               ObjectIdentityConstraint objectIdentity = (ObjectIdentityConstraint) constraint;
               rootUuid = ((VcoRefType) objectIdentity.target).getSegment();
               break;
            }
         }
      } else {
         rootUuid = RootVcoNodeProcessor.MAIN_ROOT_UID;
      }
      return rootUuid;
   }

   @Override
   protected void registerWithRegistry(DataServiceExtensionRegistry registry) {
      registry.registerDataAdapter(this, getProvidedTypes());
   }


}
