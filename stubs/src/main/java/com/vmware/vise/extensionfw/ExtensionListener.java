// Stand-in for the host SDK's ExtensionListener.
package com.vmware.vise.extensionfw;

/**
 * Told about plug-in package events.
 */
public interface ExtensionListener {

   void handleEvent(PluginPackageEvent event) throws Exception;
}
