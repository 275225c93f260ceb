package com.vmware.vco.ui.presentation.dao;

import com.vmware.vise.core.model.data;

import java.util.List;

/**
 * One form field: the parameter it edits, its vCO type, the editor it needs, and its default,
 * constraints and decorators.
 */
@data
public class FieldModel {
   /**
    * The parameter name the field edits.
    */
   public String id;
   /**
    * The vCO type, e.g. string, Array/string or VC:VirtualMachine.
    */
   public String type;
   public FieldTypeModel fieldType;
   /**
    * Boxed flag defaulting to false, like the hidden flags of steps and groups.
    */
   public Boolean hidden = false;
   public String displayName;
   public String description;
   /**
    * The default value: a String, Double, Boolean, Date, List, SdkObject or VcoObject.
    */
   public Object value;
   /**
    * Starts null, like messages; only decorators is created up front.
    */
   public ConstraintsModel constraints;
   /**
    * Never null by default: the root object lookup reads and writes its root elements without a
    * check.
    */
   public DecoratorsModel decorators = new DecoratorsModel();
   public List<MessageModel> messages;

   /**
    * The kind of editor a field needs. Inventory types other than workflows are SDK_OBJECT, and
    * arrays are ARRAY whatever their element type.
    */
   @data
   public enum FieldTypeModel {
      STRING, SECURE_STRING, NUMBER, BOOLEAN, DATE, ARRAY, FILE, SDK_OBJECT, WORKFLOW;
   };
}
