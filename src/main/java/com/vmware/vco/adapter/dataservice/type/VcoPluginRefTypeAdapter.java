package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vise.data.query.ResourceObjectReferenceAdapter;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Converts between "vcoplugin" uids and VcoPluginRefType references; other reference types yield
 * null from the getters.
 */
public class VcoPluginRefTypeAdapter implements ResourceObjectReferenceAdapter {

   public Object getReference(String uid) {
      if (uid == null) {
         throw new IllegalArgumentException("uid must not be null");
      }

      URI uri = null;
      try {
         uri = new URI(uid);
      } catch (URISyntaxException e) {
         throw new IllegalArgumentException("Invalid uid provided: " + uid);
      }

      // Only the "vcoplugin" scheme is accepted; any other scheme, including none, is rejected.
      if (!"vcoplugin".equals(uri.getScheme())) {
         throw new IllegalArgumentException("Invalid scheme provided: " + uri.getScheme() + ". For uid:" + uid);
      }

      /**
       * we will identify vcoplugin object by vco guid,type and segment
       */
      String segmentsFull = uri.getSchemeSpecificPart();
      // The scheme-specific part must hold at least three comma-separated values, guid, type and
      // segment, or indexing throws ArrayIndexOutOfBoundsException; commas after the second stay in
      // the segment.
      String[] segmentParts = segmentsFull.split(",", 3);
      return new VcoPluginRefType(segmentParts[0], segmentParts[1], segmentParts[2]);
   }

   public String getServerGuid(Object reference) {
      if (!(reference instanceof VcoPluginRefType)) {
         return null;
      }

      VcoPluginRefType refType = (VcoPluginRefType) reference;
      return refType.getServerGuid();
   }

   public String getResourceType(Object reference) {
      if (!(reference instanceof VcoPluginRefType)) {
         return null;
      }

      VcoPluginRefType refType = (VcoPluginRefType) reference;
      return refType.getType();
   }

   public String getUid(Object reference) {
      if (!(reference instanceof VcoPluginRefType)) {
         return null;
      }
      // The uid is the reference's own string form, so getReference relies on toString producing
      // the same format.
      return reference.toString();
   }

}
