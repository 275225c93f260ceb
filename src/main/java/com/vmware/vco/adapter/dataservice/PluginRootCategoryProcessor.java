/*
 * Answers data-service queries for the plugins root folder type by returning one result item for
 * each service the session factory returns, whatever the query's constraints. getData hands each
 * query spec to processQuery, which builds the items through getVcoService. A failing query yields
 * an error result set in its own slot, so the other queries still get their results. Each item's
 * resource object is a plugin reference built from the service GUID, the root folder type and the
 * service's inventory URI. Its name property is the service's base URL.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.dataservice.type.VcoPluginRefType;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vise.data.query.DataProviderAdapter;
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
import java.util.List;

/**
 * Provides root category data provider;
 */
public class PluginRootCategoryProcessor extends AbstractVcoDataProviderAdapter
      implements
         DataProviderAdapter {

   private static final String PROPERTY_NAME = "name";
   private static final String INVENTORY_PATH = "inventory/";

   public PluginRootCategoryProcessor(VcoSessionFactory sessionFactory,
         VcoExecutorService vcoExecutorService) {
      super(sessionFactory, vcoExecutorService);
   }

   public Response getData(RequestSpec request) {
      ValidationUtil.paramsNotNull(request);
      QuerySpec[] queries = request.querySpec;
      ResultSet[] results = new ResultSet[queries.length];

      for (int i = 0; i < queries.length; i++) {

         QuerySpec spec = queries[i];

         try {
            // Exceptions are caught per query, so results stays aligned with querySpec by index
            // even when one query fails.
            results[i] = processQuery(spec);

         } catch (Exception e) {

            LOG.error("Error performing root workflow category search", e);

            results[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            // Setting queryName in finally also names the error result sets built in the catch,
            // which processQuery never sees.
            if (results[i] != null) {
               results[i].queryName = spec.name;
            }
         }
      }

      Response result = new Response();
      result.resultSet = results;
      return result;
   }

   @Override
   protected String[] getProvidedTypes() {
      return new String[]{"vco:PluginsRootFolder"};
   }

   /**
    * For this implementation, the query constraints are ignored.
    */
   private ResultSet processQuery(QuerySpec querySpec) {
      ResultSet resultSet = new ResultSet();
      resultSet.queryName = querySpec.name;
      ResultItem[] items = getVcoService(querySpec);

      resultSet.items = items;
      // With no services, items is an empty array and the count is 0, so the result set is empty
      // rather than null.
      resultSet.totalMatchedObjectCount = items.length;

      return resultSet;
   }

   private ResultItem[] getVcoService(QuerySpec spec) {
      List<ResultItem> resultItems = new ArrayList<>();

      for (VcoService vcoService : sessionFactory.getVcoServices()) {
         ResultItem item = new ResultItem();

         // The URI is the service configuration's address resolved with "inventory/", giving each
         // service its own root folder reference.
         URI uri = URIHelper.buildURI(vcoService.getConfiguration(),
               INVENTORY_PATH);
         item.resourceObject = new VcoPluginRefType(vcoService.getServiceGuid(),
               "vco:PluginsRootFolder", uri.toString());

         PropertyValue value = new PropertyValue();
         value.propertyName = PROPERTY_NAME;
         // The displayed name is the base URL, so two services with the same base URL show
         // identical names.
         value.value = vcoService.getConfiguration().getBaseUrl();

         // The single name value and the query spec go to the builder, and the item's properties
         // come from the builder rather than from the array directly.
         ResultItemBuilder builder = new ResultItemBuilder(spec, new PropertyValue[]{value});
         item.properties = builder.getPropertyValues();
         resultItems.add(item);
      }
      return resultItems.toArray(new ResultItem[resultItems.size()]);
   }

}
