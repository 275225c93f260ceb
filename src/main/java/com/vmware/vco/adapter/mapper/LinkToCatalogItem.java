package com.vmware.vco.adapter.mapper;

import com.vmware.vco.adapter.model.blazeds.common.spec.TypeSpec;
import com.vmware.vco.sdk.rest.Attribute;
import com.vmware.vco.sdk.rest.Link;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vco.ui.model.operation.Category;
import com.vmware.vco.ui.model.operation.Operation;

import java.util.Collections;
import java.util.List;

/**
 * Maps a link of a catalog or inventory listing to a catalog item.
 * 
 * The "type" attribute of the link decides the kind of item: "WorkflowCategory" gives a
 * {@link Category}, "Workflow" gives an {@link Operation} marked as workflow, with its href as
 * workflow fqn, and any other type, or none, gives a plain {@link CatalogItem}.
 */
public class LinkToCatalogItem extends BaseContextualMapper<Link, CatalogItem, TypeSpec> {
    static final String CATEGORY_TYPE = "WorkflowCategory";
    static final String WORKFLOW_TYPE = "Workflow";

    static final String NAME_ATTRIBUTE = "name";
    static final String TYPE_ATTRIBUTE = "type";

    /**
     * Returns the value of the "name" attribute, or null when there is none.
     */
    public static String getNameValue(final List<Attribute> attributes) {
        return getValue(attributes, NAME_ATTRIBUTE);
    }

    @Override
    public CatalogItem map(final Link source) {
        // The empty list lets a link without attributes map to a plain CatalogItem with a null
        // name.
        List<Attribute> attributes = Collections.emptyList();
        if (source.getAttributes() != null) {
            attributes = source.getAttributes().getAttribute();
        }

        // Only the first "type" attribute decides the kind, since getValue stops at the first
        // match.
        String type = getValue(attributes, TYPE_ATTRIBUTE);
        CatalogItem item;
        if (CATEGORY_TYPE.equals(type)) {
            item = new Category();
        } else if (WORKFLOW_TYPE.equals(type)) {
            // A workflow's fqn is its href; its presentation lies below it.
            Operation operation = new Operation();
            operation.setWorkflowFqn(source.getHref());
            operation.setPresentationFqn(source.getHref() + "presentation/");
            item = operation;
            // Only this branch marks an item as workflow. Categories and plain items keep the
            // CatalogItem default.
            item.setIsWorkflow(true);
        } else {
            item = new CatalogItem();
        }

        item.setHref(source.getHref());
        // The name comes from the first "name" attribute. mapAttribute has no case for "name", so
        // the loop below never overwrites it.
        item.setDisplayName(getNameValue(attributes));
        for (Attribute attribute : attributes) {
            // A later attribute of the same name overwrites an earlier one, e.g. of two "id"
            // attributes the second wins. The "type" attribute also lands in item.type, for every
            // kind.
            mapAttribute(attribute, item);
        }
        return item;
    }

    /**
     * The context does not change the mapping.
     */
    @Override
    public CatalogItem map(final Link source, final TypeSpec context) {
        return map(source);
    }

    /**
     * Unknown attribute names are ignored. Boolean.valueOf gives false for null or any value other
     * than "true", ignoring case; flags without an attribute keep the CatalogItem defaults.
     */
    private void mapAttribute(final Attribute attribute, final CatalogItem item) {
        String name = attribute.getName();
        String value = attribute.getValue();
        if ("description".equals(name)) {
            item.setDescription(value);
        } else if ("id".equals(name)) {
            item.setId(value);
        } else if ("dunesId".equals(name)) {
            item.setDunesId(value);
        } else if (TYPE_ATTRIBUTE.equals(name)) {
            item.setType(value);
        } else if ("workflowName".equals(name)) {
            item.setWorkflowName(value);
        } else if ("workflowHref".equals(name)) {
            item.setWorkflowHref(value);
        } else if ("instanceUuid".equals(name)) {
            item.setInstanceUuid(value);
        } else if ("vimHost".equals(name)) {
            item.setVimHost(value);
        } else if ("canExecute".equals(name)) {
            item.setCanExecute(Boolean.valueOf(value));
        } else if ("canEdit".equals(name)) {
            item.setCanEdit(Boolean.valueOf(value));
        } else if ("categoryName".equals(name)) {
            item.setCategoryName(value);
        } else if ("categoryHref".equals(name)) {
            item.setCategoryHref(value);
        } else if ("state".equals(name)) {
            item.setState(value);
        }
    }

    /**
     * A linear scan that returns null when no attribute matches. An attribute with a null name
     * never matches.
     */
    private static String getValue(final List<Attribute> attributes, final String name) {
        for (Attribute attribute : attributes) {
            if (name.equals(attribute.getName())) {
                return attribute.getValue();
            }
        }
        return null;
    }
}
