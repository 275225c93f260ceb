package com.vmware.vco.ui.model.workflow;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vise.core.model.data;
import com.vmware.vise.data.Constraint;

import java.util.ArrayList;
import java.util.List;

/**
 * Query constraint selecting workflow runs: by execution ids, by workflow references, or by
 * workflow href, states and conditions, with paging and ordering by start date.
 */
@data
public class WorkflowRunInfoCriteria extends Constraint {
   /**
    * Offset of the first run returned when paging; starts at 0.
    */
   private int startIndex = 0;
   /**
    * -1 means no limit.
    */
   private int maxRowCount = -1;
   /**
    * The workflow href.
    */
   private String fqn;
   private String serverGuid;
   private String[] state;
   private String conditions;
   private String sortBy;
   /**
    * Starts false (newest first); callers unbox it, so it must not be set to null.
    */
   private Boolean isAscOrder = false;
   /**
    * Starts null, unlike fqnVcoRefs, so getExecutionIds returns null until an array is set.
    */
   private String[] executionIds;
   /**
    * Created with the object and never replaced, as no setter exists, so addFqnRef needs no null
    * check.
    */
   private List<VcoRefType> fqnVcoRefs = new ArrayList<VcoRefType>();

   public int getStartIndex() {
      return startIndex;
   }

   public void setStartIndex(int startIndex) {
      this.startIndex = startIndex;
   }

   public int getMaxRowCount() {
      return maxRowCount;
   }

   /**
    * Stored as given: 0 and values below -1 are not checked here.
    */
   public void setMaxRowCount(int maxRowCount) {
      this.maxRowCount = maxRowCount;
   }

   public String getFqn() {
      return fqn;
   }

   public void setFqn(String fqn) {
      this.fqn = fqn;
   }

   public String getServerGuid() {
      return serverGuid;
   }

   public void setServerGuid(String serverGuid) {
      this.serverGuid = serverGuid;
   }

   public String[] getState() {
      return state;
   }

   public void setState(String[] state) {
      this.state = state;
   }

   public String getConditions() {
      return conditions;
   }

   public void setConditions(String conditions) {
      this.conditions = conditions;
   }

   public String getSortBy() {
      return sortBy;
   }

   public void setSortBy(String sortBy) {
      this.sortBy = sortBy;
   }

   public Boolean getIsAscOrder() {
      return isAscOrder;
   }

   public void setIsAscOrder(Boolean isAscOrder) {
      this.isAscOrder = isAscOrder;
   }

   /**
    * The array itself is returned, so callers may fill it in place.
    */
   public String[] getExecutionIds() {
      return executionIds;
   }

   public void setExecutionIds(String[] executionIds) {
      this.executionIds = executionIds;
   }

   /**
    * Never null.
    */
   public List<VcoRefType> getFqnVcoRefs() {
      return fqnVcoRefs;
   }

   /**
    * The list takes null and duplicate references as they come; nothing here filters them.
    */
   public void addFqnRef(VcoRefType ref) {
      fqnVcoRefs.add(ref);
   }
}
