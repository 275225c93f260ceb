/*
 * A plain bean filled through its setters and read through its getters. Every field starts null,
 * and nothing is derived or checked.
 */
package com.vmware.vco.ui.model.workflow;

import com.vmware.vise.core.model.data;

import java.util.Calendar;

/**
 * One log entry of a workflow run.
 */
@data
public class WorkflowRunEvent {
   // The short description.
   private String displayName;
   // The long description.
   private String description;
   /**
    * Kept as text rather than an enum, so any severity value passes through unchanged.
    */
   private String severity;
   private String user;
   /**
    * The setter and getter hand over the same Calendar object. A caller that changes the returned
    * Calendar changes this event's date.
    */
   private Calendar date;

   public String getDisplayName() {
      return displayName;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getSeverity() {
      return severity;
   }

   public void setSeverity(String severity) {
      this.severity = severity;
   }

   public String getUser() {
      return user;
   }

   public void setUser(String user) {
      this.user = user;
   }

   public Calendar getDate() {
      return date;
   }

   public void setDate(Calendar date) {
      this.date = date;
   }
}
