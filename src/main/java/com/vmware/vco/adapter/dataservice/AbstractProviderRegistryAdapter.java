package com.vmware.vco.adapter.dataservice;

import com.vmware.vise.data.query.DataServiceExtensionRegistry;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * Implements registry when providing property providing extension point.
 *
 */
public abstract class AbstractProviderRegistryAdapter
      implements InitializingBean {

   private DataServiceExtensionRegistry registry;

   /* (non-Javadoc)
    * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
    */
   @Override
   public void afterPropertiesSet() throws Exception {
      // Fails bean initialisation when no registry was injected, before any subclass tries to
      // register.
      Assert.notNull(registry, "Registry is a manadatory property");
      registerWithRegistry(registry);
   }

   /**
    * Default does nothing; subclasses override it to register themselves.
    */
   protected void registerWithRegistry(DataServiceExtensionRegistry registry) {
      // specific class has to override this method if he needs to be registered
   }

   public void setRegistry(DataServiceExtensionRegistry registry) {
      this.registry = registry;
   }

}
