// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.uri;

import java.io.Serializable;
import java.net.URI;

/**
 * Reads the resource type and server guid out of the URIs of one scheme.
 */
public interface ResourceTypeResolver extends Serializable {

   String getResourceType(URI uri);

   String getServerGuid(URI uri);
}
