// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

/**
 * Marker for beans whose public methods annotated with {@link type} provide properties.
 */
public interface PropertyProviderBean {
}
