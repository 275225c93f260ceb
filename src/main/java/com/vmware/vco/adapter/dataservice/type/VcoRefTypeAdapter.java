/*
 * Converts between vco URI strings and VcoRefType references for the data service. getReference
 * parses a uid whose scheme-specific part holds guid, type and segment; the other methods read the
 * guid, type or uid back from a reference. Those three return null for any object that is not a
 * VcoRefType.
 */
package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vise.data.query.ResourceObjectReferenceAdapter;

import java.net.URI;
import java.net.URISyntaxException;

public class VcoRefTypeAdapter implements ResourceObjectReferenceAdapter {

   public Object getReference(String uid) {
      if (uid == null) {
         throw new IllegalArgumentException("uid must not be null");
      }

      URI uri = null;
      try {
         // Malformed strings fail URI parsing and are rethrown as IllegalArgumentException, as are
         // null uids and any scheme other than vco.
         uri = new URI(uid);
      } catch (URISyntaxException e) {
         throw new IllegalArgumentException("Invalid uid provided: " + uid);
      }

      if (!"vco".equals(uri.getScheme())) {
         throw new IllegalArgumentException("Invalid scheme provided: " + uri.getScheme() + ". For uid:" + uid);
      }

      /**
       * we will identify mor object by vco guid,type and segment
       */
      String segmentsFull = uri.getSchemeSpecificPart();
      // The limit of 3 splits only at the first two commas, so commas in the segment survive:
      // vco:g1,vco:WorkflowItem,x,y gives g1, vco:WorkflowItem and x,y; fewer than two commas
      // leaves too few parts and indexing throws ArrayIndexOutOfBoundsException.
      String[] segmentParts = segmentsFull.split(",", 3);
      return new VcoRefType(segmentParts[0], segmentParts[1], segmentParts[2]);
   }

   public String getServerGuid(Object reference) {
      if (!(reference instanceof VcoRefType)) {
         return null;
      }

      VcoRefType refType = (VcoRefType) reference;
      return refType.getServerGuid();
   }

   public String getResourceType(Object reference) {
      if (!(reference instanceof VcoRefType)) {
         return null;
      }

      VcoRefType refType = (VcoRefType) reference;
      return refType.getType();
   }

   public String getUid(Object reference) {
      if (!(reference instanceof VcoRefType)) {
         return null;
      }
      // The uid is whatever VcoRefType.toString returns.
      return reference.toString();
   }

}
