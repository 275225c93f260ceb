/*
 * Turns a presentation form into a PresentationModel in two passes. The first pass walks steps,
 * then groups, then fields, building a model object at each level and attaching that level's
 * messages through mapMessages, which accepts any PresentationElement; each field also gets its
 * type class, constraints and decorators. The second pass runs only for a Presentation with input
 * parameters, and it writes each parameter's value into every field, across all steps and groups,
 * whose id equals the parameter name. The mapper declares no instance fields, so all mapping state
 * lives in the models being built.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.sdk.rest.AbstractPresentationContent;
import com.vmware.vco.sdk.rest.Array;
import com.vmware.vco.sdk.rest.BaseDecorator;
import com.vmware.vco.sdk.rest.ChooserDecorator;
import com.vmware.vco.sdk.rest.DropDownDecorator;
import com.vmware.vco.sdk.rest.ElementMessage;
import com.vmware.vco.sdk.rest.Field;
import com.vmware.vco.sdk.rest.Group;
import com.vmware.vco.sdk.rest.Mandatory;
import com.vmware.vco.sdk.rest.MultilineDecorator;
import com.vmware.vco.sdk.rest.NumberFormat;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.Presentation;
import com.vmware.vco.sdk.rest.PresentationElement;
import com.vmware.vco.sdk.rest.PresentationExecution;
import com.vmware.vco.sdk.rest.PrimaryField;
import com.vmware.vco.sdk.rest.RangeConstraint;
import com.vmware.vco.sdk.rest.RefreshOnChangeDecorator;
import com.vmware.vco.sdk.rest.RegExp;
import com.vmware.vco.sdk.rest.RestrictDuplicatesConstraint;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.sdk.rest.Step;
import com.vmware.vco.ui.common.InventoryObjectRef;
import com.vmware.vco.ui.presentation.dao.ConstraintsModel;
import com.vmware.vco.ui.presentation.dao.DecoratorsModel;
import com.vmware.vco.ui.presentation.dao.DecoratorsModel.ChooserType;
import com.vmware.vco.ui.presentation.dao.FieldModel;
import com.vmware.vco.ui.presentation.dao.FieldModel.FieldTypeModel;
import com.vmware.vco.ui.presentation.dao.GroupModel;
import com.vmware.vco.ui.presentation.dao.MessageModel;
import com.vmware.vco.ui.presentation.dao.PresentationModel;
import com.vmware.vco.ui.presentation.dao.StepModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a WebService presentation form (Presentation, or PresentationExecution after a validation)
 * to the UI presentation model: steps, groups and fields with their constraints, decorators and
 * messages.
 * 
 * Only a PresentationExecution carries the valid flag; a Presentation keeps the model default
 * (false). The step, group, field and message lists of the model are never null. A field's default
 * value comes from the Presentation's input parameter named by the field id; otherwise
 * FieldModel.value stays null.
 * 
 * @param <S>
 *            Presentation or PresentationExecution
 */
public class PresentationDomainToUiMapper<S extends AbstractPresentationContent> extends
        BaseMapper<S, PresentationModel> {

    static final String TREE_CHOOSER = "tree";

    @Override
    public PresentationModel map(final S source) {
        // Null in gives null out, so an absent form maps without a check by the caller.
        if (source == null) {
            return null;
        }
        PresentationModel result = new PresentationModel();
        result.href = source.getHref();
        result.name = source.getName();
        result.description = source.getDescription();
        if (source instanceof PresentationExecution) {
            result.valid = ((PresentationExecution) source).isValid();
        }
        // Set before the steps check so that the second pass can iterate it without a guard.
        result.steps = new ArrayList<StepModel>();
        if (source.getSteps() != null) {
            for (Step step : source.getSteps().getStep()) {
                result.steps.add(mapStep(step));
            }
        }
        // Runs after all steps are built, because the values go into FieldModel objects that exist
        // only then. Each parameter scans every field, so two fields with the same id both receive
        // the value, and when two parameters share a name the later one overwrites.
        if (source instanceof Presentation && ((Presentation) source).getInputParameters() != null) {
            for (Parameter parameter : ((Presentation) source).getInputParameters().getParameter()) {
                for (StepModel step : result.steps) {
                    for (GroupModel group : step.groups) {
                        for (FieldModel field : group.fields) {
                            if (parameter.getName().equals(field.id)) {
                                field.value = getValue(parameter);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * A String, Double, Boolean, Date or SdkObject (the root lookup turns it into a VcoObject), or
     * null.
     */
    private Object getValue(final Parameter source) {
        // Checks run in a fixed order: number, boolean, date, sdk-object, then string. A parameter
        // carrying more than one value yields the first in that order, and with none of the first
        // four set the result is getString(), which may itself be null.
        if (source.getNumber() != null) {
            return source.getNumber();
        } else if (source.isBoolean() != null) {
            return source.isBoolean();
        } else if (source.getDate() != null) {
            // The XML calendar becomes a java.util.Date through GregorianCalendar, keeping the
            // same instant.
            return source.getDate().toGregorianCalendar().getTime();
        } else if (source.getSdkObject() != null) {
            return source.getSdkObject();
        }
        return source.getString();
    }

    private StepModel mapStep(final Step source) {
        StepModel result = new StepModel();
        result.hidden = source.isHidden();
        result.displayName = source.getDisplayName();
        result.description = source.getDescription();
        result.messages = mapMessages(source);
        result.groups = new ArrayList<GroupModel>();
        for (Group group : source.getGroup()) {
            result.groups.add(mapGroup(group));
        }
        return result;
    }

    private GroupModel mapGroup(final Group source) {
        GroupModel result = new GroupModel();
        result.hidden = source.isHidden();
        result.displayName = source.getDisplayName();
        result.description = source.getDescription();
        result.messages = mapMessages(source);
        result.fields = new ArrayList<FieldModel>();
        // The second pass in map iterates group.fields without a null check, which this empty list
        // allows when the group has no fields element.
        if (source.getFields() != null) {
            for (PrimaryField field : source.getFields().getField()) {
                result.fields.add(mapField(field));
            }
        }
        return result;
    }

    private FieldModel mapField(final Field source) {
        FieldModel result = new FieldModel();
        result.id = source.getId();
        result.type = source.getType();
        result.fieldType = getFieldType(source.getType());
        result.hidden = source.isHidden();
        result.displayName = source.getDisplayName();
        result.description = source.getDescription();
        result.messages = mapMessages(source);
        result.constraints = mapConstraints(source.getConstraints());
        result.decorators = mapDecorators(source.getDecorators());
        return result;
    }

    /**
     * Arrays are ARRAY whatever their element type, "Workflow" is WORKFLOW, and any other type with
     * a plug-in namespace ("VC:VirtualMachine") is SDK_OBJECT. Types not listed, and a missing type,
     * are STRING, so the field type is never null.
     */
    private FieldTypeModel getFieldType(final String type) {
        // Order decides overlapping cases: "Array/VC:VirtualMachine" contains ":" but meets the
        // Array/ test first and gives ARRAY, and "VC:VirtualMachine" gives SDK_OBJECT before any
        // name test. "Workflow" is compared with case, so "workflow" falls through to STRING,
        // while the later names ignore case, so "NUMBER" gives NUMBER.
        if (type == null) {
            return FieldTypeModel.STRING;
        } else if (type.startsWith("Array/")) {
            return FieldTypeModel.ARRAY;
        } else if ("Workflow".equals(type)) {
            return FieldTypeModel.WORKFLOW;
        } else if (type.contains(":")) {
            return FieldTypeModel.SDK_OBJECT;
        } else if ("SecureString".equalsIgnoreCase(type) || "EncryptedString".equalsIgnoreCase(type)) {
            return FieldTypeModel.SECURE_STRING;
        } else if ("number".equalsIgnoreCase(type)) {
            return FieldTypeModel.NUMBER;
        } else if ("boolean".equalsIgnoreCase(type)) {
            return FieldTypeModel.BOOLEAN;
        } else if ("Date".equalsIgnoreCase(type)) {
            return FieldTypeModel.DATE;
        } else if ("MimeAttachment".equalsIgnoreCase(type)) {
            return FieldTypeModel.FILE;
        }
        return FieldTypeModel.STRING;
    }

    /**
     * Returns a model even without constraints. Custom validators are not carried over.
     */
    private ConstraintsModel mapConstraints(final Field.Constraints source) {
        ConstraintsModel result = new ConstraintsModel();
        if (source == null) {
            return result;
        }
        // Mandatory and duplicate flags only ever turn on; for regexp, range and format the last
        // such constraint in the list wins.
        for (Object constraint : source.getMandatoryOrRestrictDuplicatesOrRegexp()) {
            if (constraint instanceof Mandatory) {
                result.mandatory = true;
            } else if (constraint instanceof RestrictDuplicatesConstraint) {
                result.restrictDuplicates = true;
            } else if (constraint instanceof RegExp) {
                result.regExp = ((RegExp) constraint).getExpression();
            } else if (constraint instanceof RangeConstraint) {
                RangeConstraint range = (RangeConstraint) constraint;
                // RangeModel is an inner class of ConstraintsModel, so it is created through the
                // result instance; a later range constraint replaces this one.
                result.range = result.new RangeModel();
                result.range.min = range.getMin();
                result.range.max = range.getMax();
            } else if (constraint instanceof NumberFormat) {
                result.format = ((NumberFormat) constraint).getFormat();
            }
        }
        return result;
    }

    /**
     * Returns a model even without decorators, since the root lookup uses it without a check. A
     * chooser of type "tree" gives TREE, any other chooser LIST; its sdk-object becomes the single
     * root element (type, and href as value).
     */
    private DecoratorsModel mapDecorators(final Field.Decorators source) {
        DecoratorsModel result = new DecoratorsModel();
        if (source == null) {
            return result;
        }
        // Chooser and drop-down decorators both write chooserDecorator, so whichever comes last in
        // the list decides it.
        for (BaseDecorator decorator : source.getChooserOrRefreshOnChangeOrDropDown()) {
            if (decorator instanceof ChooserDecorator) {
                ChooserDecorator chooser = (ChooserDecorator) decorator;
                result.chooserDecorator = TREE_CHOOSER.equalsIgnoreCase(chooser.getType()) ? ChooserType.TREE
                        : ChooserType.LIST;
                SdkObject root = chooser.getSdkObject();
                if (root != null) {
                    InventoryObjectRef ref = new InventoryObjectRef();
                    ref.type = root.getType();
                    ref.value = root.getHref();
                    // A fresh single-element list replaces any earlier root list; a chooser
                    // without an sdk-object leaves rootElements as the model had it.
                    result.rootElements = new ArrayList<InventoryObjectRef>();
                    result.rootElements.add(ref);
                }
            } else if (decorator instanceof DropDownDecorator) {
                result.chooserDecorator = ChooserType.DROPDOWN;
                Array values = ((DropDownDecorator) decorator).getArray();
                if (values != null) {
                    // Copied into a new ArrayList so the model does not share the SDK object's
                    // list; the elements themselves are the same objects.
                    result.predefinedList = new ArrayList<Object>(values.getSdkObjectOrStringOrSecureString());
                }
            } else if (decorator instanceof RefreshOnChangeDecorator) {
                result.refreshOnChange = true;
            } else if (decorator instanceof MultilineDecorator) {
                result.multiline = true;
            }
        }
        return result;
    }

    private List<MessageModel> mapMessages(final PresentationElement source) {
        // A new list on every call, empty when the element has no messages element, copying
        // severity, text and code of each message in order.
        List<MessageModel> result = new ArrayList<MessageModel>();
        if (source.getMessages() != null) {
            for (ElementMessage message : source.getMessages().getMessage()) {
                MessageModel model = new MessageModel();
                model.severity = message.getSeverity();
                model.message = message.getMessage();
                model.code = message.getCode();
                result.add(model);
            }
        }
        return result;
    }
}
