/*
 * Base for data adapters that read from VCO servers. It keeps the session factory and executor for
 * subclasses. Once the registry has been injected, it registers the adapter for the types a
 * subclass declares. It also offers checks for whether a query asked for a given property.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.DataServiceExtensionRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class providing basic functionality for VCO data provider adapters.
 */
public abstract class AbstractVcoDataProviderAdapter
      extends AbstractProviderRegistryAdapter
      implements DataProviderAdapter {

   protected static final Logger LOG = LoggerFactory.getLogger(WorkflowRunInfoProcessor.class);

   /** control for data source */
   protected final VcoSessionFactory sessionFactory;

   protected final VcoExecutorService vcoExecutorService;


   public AbstractVcoDataProviderAdapter(VcoSessionFactory sessionFactory, VcoExecutorService vcoExecutorService) {
      super();

      this.sessionFactory = sessionFactory;
      this.vcoExecutorService = vcoExecutorService;
   }

   @Override
   protected void registerWithRegistry(DataServiceExtensionRegistry registry) {
      // Runs from afterPropertiesSet after the registry was asserted non-null, so the provided
      // type list is read once, at bean initialisation.
      registry.registerDataAdapter(this, getProvidedTypes());
   }

   /**
    * @return the types data adapter supports.
    */
   protected abstract String[] getProvidedTypes();

   protected boolean propertyRequested(PropertySpec spec, String propertyName) {
      // Matching is exact and case-sensitive against the spec's property names.
      for (String propName : spec.propertyNames) {
         if (propertyName.equals(propName)) {
            return true;
         }
      }
      return false;
   }

   /**
    * True when any spec names the property; an empty array yields false.
    */
   protected boolean propertyRequested(PropertySpec[] specs, String propertyName) {
      for (PropertySpec spec : specs) {
         if (propertyRequested(spec, propertyName)) {
            return true;
         }
      }
      return false;
   }

}
