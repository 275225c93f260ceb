/*
 * Data holder for one group of fields within a step, with its own messages and a hidden flag that
 * starts false.
 */
package com.vmware.vco.ui.presentation.dao;

import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class GroupModel {
   public Boolean hidden = false;
   public String displayName;
   public String description;
   public List<MessageModel> messages;
   public List<FieldModel> fields;
}
