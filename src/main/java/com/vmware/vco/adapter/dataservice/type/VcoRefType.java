package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vco.data.uri.ModelObjectUriResolver;
import com.vmware.vise.core.model.data;

import java.net.URI;
import java.util.Objects;

/**
 * Reference to a vCO object: the guid of its vCO server, its type (e.g. vco:WorkflowItem) and its
 * segment, usually the full REST href. Its string form "vco:guid,type,segment" is the uid that
 * VcoRefTypeAdapter and ModelObjectUriResolver parse back.
 */
@data
public class VcoRefType {

   /**
    * One resolver for all instances. Only the URI constructor uses it.
    */
   private static final ModelObjectUriResolver RESOLVER = new ModelObjectUriResolver();

   private String serverGuid;
   private String type;
   private String segment;

   public VcoRefType() {
   }

   public VcoRefType(String serverGuid, String type, String segment) {
      this.serverGuid = serverGuid;
      this.type = type;
      this.segment = segment;
   }

   /**
    * Parses "vco:guid,type,segment" the way ModelObjectUriResolver does, so commas after the second
    * one stay in the segment. Any other scheme, or fewer than three parts, throws
    * IllegalArgumentException.
    */
   public VcoRefType(URI uri) {
      this(RESOLVER.getServerGuid(uri), RESOLVER.getResourceType(uri), RESOLVER.getSegment(uri));
   }

   public String getServerGuid() {
      return serverGuid;
   }

   public void setServerGuid(String serverGuid) {
      this.serverGuid = serverGuid;
   }

   public String getType() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }

   public String getSegment() {
      return segment;
   }

   public void setSegment(String segment) {
      this.segment = segment;
   }

   /**
    * The string form as a URI. A segment holding characters that are not legal in a URI makes this
    * throw IllegalArgumentException.
    */
   public URI toURI() {
      // A segment with a space, for example, makes URI.create throw.
      return URI.create(toString());
   }

   @Override
   public String toString() {
      // Must stay in step with ModelObjectUriResolver, which reads the parts back by splitting on
      // the first two commas. A null part prints as "null".
      return ModelObjectUriResolver.SCHEME + ":" + serverGuid + "," + type + "," + segment;
   }

   @Override
   public int hashCode() {
      // Same three fields as equals, so equal references hash alike.
      return Objects.hash(serverGuid, type, segment);
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      VcoRefType other = (VcoRefType) obj;
      return Objects.equals(serverGuid, other.serverGuid)
            && Objects.equals(type, other.type)
            && Objects.equals(segment, other.segment);
   }
}
