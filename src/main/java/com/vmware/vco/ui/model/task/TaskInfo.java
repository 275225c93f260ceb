/*
 * Holds a task's details as private fields behind getters and setters. These are name, state, user
 * and href strings, recurrence strings, start and end calendars, workflow and plugin references,
 * the workflow name, input parameters and two permission flags. Nothing here checks the fields or
 * ties them to one another.
 */
package com.vmware.vco.ui.model.task;

import com.vmware.vco.adapter.dataservice.type.VcoPluginRefType;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vise.core.model.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@data
public class TaskInfo {
   private String href;
   private String description;
   private String name;
   private String state;
   private String user;
   private String recurrencePattern;
   private String recurrenceCycle;
   /**
    * Starts as an empty list, so getInputParameters returns null only after setInputParameters is
    * given null.
    */
   private List<ExecutionParameter> inputParameters = new ArrayList<ExecutionParameter>();
   /**
    * Calendars are stored and returned by reference, so changing one outside this object changes
    * this task's schedule dates.
    */
   private Calendar scheduleStartDate;
   private Calendar scheduleEndDate;
   private VcoRefType workflow;
   private VcoPluginRefType pluginRefType;
   private String workflowName;
   /**
    * Unlike canExecute, this is a Boolean that stays null until set, so callers see three states.
    */
   private Boolean workflowExecutable;

   /**
    * Both flags default to false, whereas CatalogItem starts canExecute at true.
    */
   private boolean canExecute;
   private boolean canEdit;

   public TaskInfo() {
   }

   public String getHref() {
      return href;
   }

   public void setHref(String value) {
      href = value;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String value) {
      description = value;
   }

   public String getName() {
      return name;
   }

   public void setName(String value) {
      name = value;
   }

   public String getState() {
      return state;
   }

   public void setState(String value) {
      state = value;
   }

   public String getUser() {
      return user;
   }

   public void setUser(String user) {
      this.user = user;
   }

   public String getRecurrencePattern() {
      return recurrencePattern;
   }

   public void setRecurrencePattern(String recurrencePattern) {
      this.recurrencePattern = recurrencePattern;
   }

   public String getRecurrenceCycle() {
      return recurrenceCycle;
   }

   public void setRecurrenceCycle(String recurrenceCycle) {
      this.recurrenceCycle = recurrenceCycle;
   }

   /**
    * Returns the stored list itself, so callers that add or remove entries change this task.
    */
   public List<ExecutionParameter> getInputParameters() {
      return inputParameters;
   }

   public void setInputParameters(List<ExecutionParameter> inputParameters) {
      this.inputParameters = inputParameters;
   }

   public Calendar getScheduleStartDate() {
      return scheduleStartDate;
   }

   public void setScheduleStartDate(Calendar scheduleStartDate) {
      this.scheduleStartDate = scheduleStartDate;
   }

   public Calendar getScheduleEndDate() {
      return scheduleEndDate;
   }

   public void setScheduleEndDate(Calendar scheduleEndDate) {
      this.scheduleEndDate = scheduleEndDate;
   }

   public VcoRefType getWorkflow() {
      return workflow;
   }

   public void setWorkflow(VcoRefType workflow) {
      this.workflow = workflow;
   }

   public VcoPluginRefType getPluginRefType() {
      return pluginRefType;
   }

   public void setPluginRefType(VcoPluginRefType pluginRefType) {
      this.pluginRefType = pluginRefType;
   }

   public String getWorkflowName() {
      return workflowName;
   }

   public void setWorkflowName(String value) {
      workflowName = value;
   }

   /**
    * Returns null when no setter call has provided a value.
    */
   public Boolean getWorkflowExecutable() {
      return workflowExecutable;
   }

   /**
    * Spelled setWorflowExecutable while the getter is getWorkflowExecutable. Code that pairs
    * accessors by property name therefore finds no setter for workflowExecutable.
    */
   public void setWorflowExecutable(Boolean value) {
      workflowExecutable = value;
   }

   public boolean getCanExecute() {
      return canExecute;
   }

   public void setCanExecute(boolean value) {
      canExecute = value;
   }

   public boolean getCanEdit() {
      return canEdit;
   }

   public void setCanEdit(boolean value) {
      canEdit = value;
   }
}
