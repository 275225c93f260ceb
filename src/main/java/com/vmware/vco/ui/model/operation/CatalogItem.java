/*
 * Holds one catalog entry as private fields behind plain getters and setters. Its only logic is
 * the field defaults, turning a null description into an empty string, and a short toString.
 * Operation extends it with further fields.
 */
package com.vmware.vco.ui.model.operation;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;

public class CatalogItem {
   private String href;
   private String displayName;
   /**
    * Starts empty, and setDescription maps null to empty, so getDescription never returns null.
    */
   private String description = "";
   private String type;
   private String id;
   private String dunesId;
   /**
    * A Boolean that defaults to false. setIsWorkflow accepts null, so getIsWorkflow can still
    * return null.
    */
   private Boolean isWorkflow = false;
   private String workflowName;
   private String workflowHref;
   private String instanceUuid;
   private String vimHost;
   private String serverAddress;

   private String categoryName;
   private String categoryHref;

   private VcoRefType serverMor;
   private VcoRefType relatedItemMor;

   /**
    * A new item starts as executable but not editable until these flags are changed.
    */
   private boolean canExecute = true;
   private boolean canEdit = false;

   private String state;

   public Boolean getIsWorkflow() {
      return isWorkflow;
   }

   public void setIsWorkflow(Boolean value) {
      isWorkflow = value;
   }

   public String getId() {
      return id;
   }

   public void setId(String value) {
      id = value;
   }

   public String getDunesId() {
      return dunesId;
   }

   public void setDunesId(String value) {
      dunesId = value;
   }

   public String getType() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }

   public String getHref() {
      return href;
   }

   public void setHref(String href) {
      this.href = href;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      // Null becomes the empty string, so after setDescription(null) toString ends with
      // description: and nothing after it.
      this.description = description != null ? description : "";
   }

   public String getDisplayName() {
      return displayName;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public String getInstanceUuid() {
      return instanceUuid;
   }

   public void setInstanceUuid(String value) {
      instanceUuid = value;
   }

   public String getWorkflowName() {
      return workflowName;
   }

   public void setWorkflowName(String workflowName) {
      this.workflowName = workflowName;
   }

   public String getWorkflowHref() {
      return workflowHref;
   }

   public void setWorkflowHref(String workflowHref) {
      this.workflowHref = workflowHref;
   }

   public String getVimHost() {
      return vimHost;
   }

   public void setVimHost(String value) {
      vimHost = value;
   }

   public String getServerAddress() {
      return serverAddress;
   }

   public void setServerAddress(String value) {
      serverAddress = value;
   }

   public VcoRefType getServerMor() {
      return serverMor;
   }

   public void setServerMor(VcoRefType value) {
      serverMor = value;
   }

   public VcoRefType getRelatedItemMor() {
      return relatedItemMor;
   }

   /**
    * The setter says RelatedItems while the getter says RelatedItem. Code that pairs accessors by
    * property name therefore sees two different properties.
    */
   public void setRelatedItemsMor(VcoRefType value) {
      this.relatedItemMor = value;
   }

   @Override
   public String toString() {
      // Shows only the display name and description; a null display name prints as null.
      return "DisplayName: " + displayName + " description: " + description;
   }

   /**
    * Uses get rather than is for a primitive boolean, a form JavaBeans also accepts.
    */
   public boolean getCanExecute() {
      return canExecute;
   }

   public void setCanExecute(boolean value) {
      this.canExecute = value;
   }

   public boolean getCanEdit() {
      return canEdit;
   }

   public void setCanEdit(boolean value) {
      this.canEdit = value;
   }

   public String getState() {
      return state;
   }

   public void setState(String value) {
      state = value;
   }

   public String getCategoryName() {
      return categoryName;
   }

   public void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
   }

   public String getCategoryHref() {
      return categoryHref;
   }

   public void setCategoryHref(String categoryHref) {
      this.categoryHref = categoryHref;
   }
}
