// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

/**
 * The host's query service: routes each query to the adapter and property providers of its type.
 * Implemented by the host.
 */
public interface DataService {

   Response getData(RequestSpec request);
}
