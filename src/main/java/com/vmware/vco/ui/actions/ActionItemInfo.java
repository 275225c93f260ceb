/*
 * Public-field data object, marked with the data annotation, for one context-menu action. Its
 * flags start as presentation required and multi-selection off, the same defaults Action gives to
 * nulls.
 */
package com.vmware.vco.ui.actions;

import com.vmware.vise.core.model.data;

import java.net.URI;

@data
public class ActionItemInfo {
   public String actionId;
   public String contextObjectType;
   public String parameterName;
   public String propertyName;
   public boolean presentationRequired = true;
   public boolean multiSelectionEnabled = false;
   public String name;
   public String description;
   public URI workflow;
   public String workflowId;
}
