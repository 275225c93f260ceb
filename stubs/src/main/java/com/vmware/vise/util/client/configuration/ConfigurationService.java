// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util.client.configuration;

/**
 * The host's settings. Implemented by the host.
 */
public interface ConfigurationService {

   /**
    * Returns the setting, or null when it is not set.
    */
   String getProperty(String key);
}
