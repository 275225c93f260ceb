package com.vmware.vco.adapter.model.blazeds.common.spec;

import com.vmware.vise.core.model.data;

/**
 * A file uploaded from the client as a workflow parameter value: its name, MIME type and content.
 * It is sent to vCO as a MimeAttachment.
 */
@data
public class FileSpec {
   private String name;
   private String type;
   /**
    * The getter and setter hand over this array itself, so a change a caller makes to it later
    * shows up here too.
    */
   private byte[] content;

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   /**
    * The MIME type, e.g. text/plain.
    */
   public String getType() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }

   public byte[] getContent() {
      return content;
   }

   public void setContent(byte[] content) {
      this.content = content;
   }
}
