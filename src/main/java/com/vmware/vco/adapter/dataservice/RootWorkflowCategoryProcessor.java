/*
 * Answers data-service queries for the "vco:RootWorkflowCategory" type, which stands for the
 * workflow inventory root of each vCO server. getData runs each query spec through processQuery on
 * its own and turns any exception into an error result set. A query with an identity constraint
 * for this type returns the requested reference, named after its server's base URL. Any other
 * matching query lists one item per distinct base URL among the configured services. Those items
 * are built by getVcoService, which groups services that share a URL and records how many there
 * are.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.ValidationUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data service static processor, handles data for Root Workflow Category Nodes of vCO vSphere
 * Client plugin
 */
public class RootWorkflowCategoryProcessor extends AbstractVcoDataProviderAdapter implements
      DataProviderAdapter {

   private static final String PROPERTY_NAME = "name";
   /**
    * A relative path, which URIHelper.buildURI combines with each server's configuration to form
    * the segment of that server's root reference.
    */
   private static final String WORKFLOWS_INVENTORY_PATH = "inventory/System/Workflows/";

   public RootWorkflowCategoryProcessor(VcoSessionFactory sessionFactory,
         VcoExecutorService vcoExecutorService) {
      super(sessionFactory, vcoExecutorService);
   }

   @Override
   public Response getData(RequestSpec request) {
      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecs = request.querySpec;

      ResultSet[] resultSets = new ResultSet[querySpecs.length];
      for (int i = 0; i < querySpecs.length; i++) {
         QuerySpec query = querySpecs[i];

         try {
            resultSets[i] = processQuery(query);
         } catch (Exception e) {
            LOG.error("Error performing root workflow category search", e);
            resultSets[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            if (resultSets[i] != null) {
               resultSets[i].queryName = query.name;
            }
         }

      }

      Response response = new Response();
      response.resultSet = resultSets;
      return response;
   }

   @Override
   protected String[] getProvidedTypes() {
      return new String[] { "vco:RootWorkflowCategory" };
   }

   private ResultSet processQuery(QuerySpec querySpec) {

      ResultSet resultSet = new ResultSet();
      // The query name is set here and set again by getData, so even the early empty returns carry
      // it.
      resultSet.queryName = querySpec.name;
      resultSet.totalMatchedObjectCount = 0;

      // With no resource spec the result is empty, with a count of 0.
      if (querySpec.resourceSpec == null) {
         return resultSet;
      }

      // A null constraint throws here, and getData turns that into an error result set.
      Constraint constraint = querySpec.resourceSpec.constraint;
      // A query passes if its target type matches or if it is an identity constraint of any target
      // type; for an identity constraint the type is checked later on the reference itself.
      if (!"vco:RootWorkflowCategory".equals(constraint.targetType)
            && !(constraint instanceof ObjectIdentityConstraint)) {
         return resultSet;
      }
      ObjectIdentityConstraint identityConstraint = null;
      // For a composite constraint, only its first nested identity constraint is used.
      if (constraint instanceof ObjectIdentityConstraint) {
         identityConstraint = (ObjectIdentityConstraint) constraint;
      } else if (constraint instanceof CompositeConstraint) {
         CompositeConstraint compositeConstraint = (CompositeConstraint) constraint;
         Constraint[] nestedConstraints = compositeConstraint.nestedConstraints;
         for (Constraint c : nestedConstraints) {
            if (c instanceof ObjectIdentityConstraint) {
               identityConstraint = (ObjectIdentityConstraint) c;
               break;
            }
         }
      }

      if (null != identityConstraint) {
         VcoRefType mor = (VcoRefType) (identityConstraint.target);
         // An identity target of some other type gives an empty result rather than an error.
         if (!"vco:RootWorkflowCategory".equals(mor.getType())) {
            return resultSet;
         }
         ResultItem item = new ResultItem();
         item.resourceObject = mor;
         // If no service has this guid, the item is still returned, but without properties.
         VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(mor.getServerGuid());
         if (null != vcoService) {
            PropertyValue value = new PropertyValue();
            value.propertyName = PROPERTY_NAME;
            value.value = vcoService.getConfiguration().getBaseUrl();
            item.properties = new PropertyValue[] { value };
         }
         resultSet.items = new ResultItem[] { item };
         resultSet.totalMatchedObjectCount = 1;
      } else {
         // Without an identity constraint, every configured server is listed.
         ResultItem[] items = getVcoService(querySpec);
         resultSet.items = items;
         resultSet.totalMatchedObjectCount = items.length;
      }
      return resultSet;
   }

   /**
    * Groups the configured services by base URL, and the first service seen for each URL supplies
    * the guid and segment. For example, three services where two share URL U give two items, and
    * the shared one is named "(2) U". With no services configured the array is empty.
    */
   private ResultItem[] getVcoService(QuerySpec spec) {

      List<ResultItem> resultItems = new ArrayList<>();

      Map<String, VcoDetails> vcoInstances = new HashMap<>();

      for (VcoService vcoService : sessionFactory.getVcoServices()) {

         // The URI is built for every service, but only the first service for each URL keeps it.
         URI uri = URIHelper.buildURI(vcoService.getConfiguration(), WORKFLOWS_INVENTORY_PATH);

         String vcoBaseUrl = vcoService.getConfiguration().getBaseUrl();
         VcoDetails vcoDetails = vcoInstances.get(vcoBaseUrl);

         if (vcoDetails == null) {
            vcoDetails = new VcoDetails();
            vcoDetails.guid = vcoService.getServiceGuid();
            vcoDetails.segment = uri.toString();
            vcoDetails.instances = 1;

            vcoInstances.put(vcoBaseUrl, vcoDetails);
         } else {
            // counts another vco instance with the same base url
            vcoDetails.instances += 1;
         }
      }

      // HashMap iteration order is unspecified, so the order of the returned items can vary.
      for (Map.Entry<String, VcoDetails> entry : vcoInstances.entrySet()) {
         String vcoUrl = entry.getKey();
         VcoDetails details = entry.getValue();

         PropertyValue value = new PropertyValue();
         value.propertyName = PROPERTY_NAME;
         value.value = vcoUrl;
         if (details.instances > 1) {
            // more than one vco instance with the same url gets a "(n)" prefix
            value.value = "(" + details.instances + ") " + vcoUrl;
         }

         ResultItem item = new ResultItem();
         // The reference points at the first service registered for this URL, even when several
         // share it.
         item.resourceObject = new VcoRefType(details.guid,
               "vco:RootWorkflowCategory", details.segment);

         ResultItemBuilder builder = new ResultItemBuilder(spec, new PropertyValue[] { value });
         item.properties = builder.getPropertyValues();

         resultItems.add(item);
      }

      return resultItems.toArray(new ResultItem[resultItems.size()]);
   }

   /**
    * Helper class grouping the vco instances that share the same base url
    *
    */
   private class VcoDetails {
      /**
       * Guid of the first service seen for this URL, used as the server guid of the item
       * reference.
       */
      String guid;
      // URI of the workflows inventory root
      String segment;
      // the number of vco instances for a particular vco url
      int instances;
   }

}
