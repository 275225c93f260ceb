/*
 * Data holder for one step of a presentation, holding its groups and messages, with hidden
 * starting false.
 */
package com.vmware.vco.ui.presentation.dao;

import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class StepModel {
   public Boolean hidden = false;
   public String displayName;
   public String description;
   public List<MessageModel> messages;
   public List<GroupModel> groups;
}
