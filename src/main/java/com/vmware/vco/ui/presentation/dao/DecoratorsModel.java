/*
 * Plain data holder for how a field is presented: the chooser kind, which starts as NONE, root
 * inventory elements, predefined values, and refresh-on-change and multiline flags that start
 * false.
 */
package com.vmware.vco.ui.presentation.dao;

import com.vmware.vco.ui.common.InventoryObjectRef;
import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class DecoratorsModel {
   public ChooserType chooserDecorator = ChooserType.NONE;
   public List<InventoryObjectRef> rootElements;
   public Boolean refreshOnChange = false;
   public List<Object> predefinedList;
   public Boolean multiline = false;

   @data
   public enum ChooserType {
      NONE, LIST, TREE, DROPDOWN;
   };
}
