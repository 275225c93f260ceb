// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.uri;

/**
 * Keeps a resolver per URI scheme. Implemented by the host.
 */
public interface ResourceTypeResolverRegistry {

   void registerSchemeResolver(String scheme, ResourceTypeResolver resolver);

   void unregisterSchemeResolver(String scheme);
}
