/*
 * A mutable bean with one getter and setter pair per scalar property, plus a parameter list. The
 * scalars start null, and the list starts empty. The list only grows through addParameter or
 * through the list that getParameters returns.
 */
package com.vmware.vco.ui.model.workflow;

import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vise.core.model.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One workflow run or user interaction. WorkflowRunInfoToResultItems reads its properties through
 * their public getters by name, so the getter names must stay as they are.
 */
@data
public class WorkflowRunInfo {
   private String href;
   /**
    * Plain text rather than an enum, so any state string is stored exactly as given.
    */
   private String state;
   private String businessState;
   /**
    * Stored by reference. Changing a Calendar passed in or returned also changes this run.
    */
   private Calendar startDate;
   private Calendar endDate;
   private String startedBy;
   private String displayName;
   private String contentException;
   /**
    * Created with the object, so getParameters never returns null. With no setter, this list
    * instance is never replaced.
    */
   private List<ExecutionParameter> parameters = new ArrayList<ExecutionParameter>();

   public String getHref() {
      return href;
   }

   public void setHref(String href) {
      this.href = href;
   }

   public String getState() {
      return state;
   }

   public void setState(String state) {
      this.state = state;
   }

   public String getBusinessState() {
      return businessState;
   }

   public void setBusinessState(String businessState) {
      this.businessState = businessState;
   }

   public Calendar getStartDate() {
      return startDate;
   }

   public void setStartDate(Calendar startDate) {
      this.startDate = startDate;
   }

   public Calendar getEndDate() {
      return endDate;
   }

   public void setEndDate(Calendar endDate) {
      this.endDate = endDate;
   }

   public String getStartedBy() {
      return startedBy;
   }

   public void setStartedBy(String startedBy) {
      this.startedBy = startedBy;
   }

   public String getDisplayName() {
      return displayName;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public String getContentException() {
      return contentException;
   }

   public void setContentException(String contentException) {
      this.contentException = contentException;
   }

   /**
    * The live list, never null.
    */
   public List<ExecutionParameter> getParameters() {
      return parameters;
   }

   public void addParameter(ExecutionParameter parameter) {
      // Appends without any null or duplicate check. Adding the same parameter twice lists it
      // twice, in insertion order.
      parameters.add(parameter);
   }
}
