package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vco.data.uri.ModelObjectUriResolver;
import com.vmware.vise.data.uri.ResourceTypeResolverRegistry;

/**
 * Binds the "vco" URI scheme to a model object resolver for the lifetime of this bean.
 */
public class ResourceTypeResolverRegistrar {

   private final ResourceTypeResolverRegistry registry;

   public ResourceTypeResolverRegistrar(ResourceTypeResolverRegistry registry) {
      this.registry = registry;
   }


   /**
    * Initializes this object with setup and configuration work.
    */
   public void init() {
      // init and destroy use the same scheme name, so destroy removes exactly what init added.
      registry.registerSchemeResolver("vco", new ModelObjectUriResolver());
   }

   /**
    * Destroys this object, cleaning up any resources after usage.
    */
   public void destroy() {
      registry.unregisterSchemeResolver("vco");
   }

}
