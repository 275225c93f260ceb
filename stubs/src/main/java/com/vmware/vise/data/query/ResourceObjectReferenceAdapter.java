// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

/**
 * Converts between uids and the reference objects of one class.
 */
public interface ResourceObjectReferenceAdapter {

   Object getReference(String uid);

   String getUid(Object reference);

   String getResourceType(Object reference);

   String getServerGuid(Object reference);
}
