// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

/**
 * Serves the queries for the resource types it is registered for.
 */
public interface DataProviderAdapter {

   Response getData(RequestSpec request) throws Exception;
}
