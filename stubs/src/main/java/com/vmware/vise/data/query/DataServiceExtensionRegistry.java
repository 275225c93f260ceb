// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

/**
 * Where plug-ins register their data adapters and reference adapters. Implemented by the host.
 */
public interface DataServiceExtensionRegistry {

   void registerDataAdapter(DataProviderAdapter adapter, String[] types);

   /**
    * Registers the adapter for references of refClass and for uids with the given scheme.
    */
   void registerObjectRefTypeAdapter(ResourceObjectReferenceAdapter adapter, Class<?> refClass, String uriScheme);

   void unregisterObjectRefTypeAdapter(Class<?> refClass);
}
