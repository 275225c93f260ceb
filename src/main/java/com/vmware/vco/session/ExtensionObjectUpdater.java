/*
 * Turns a list of actions into context-menu entries and pushes them to the extension service, with
 * one extension object for each context object type. updateContextActions converts each action to
 * an ActionItemInfo, groups the items by contextObjectType, and calls populateContextMenus once
 * per group. That method wraps the XML building in a Callable, calls it once to log the document,
 * and then passes the same Callable to updateExtensionObject. Failures while logging or updating
 * are logged as warnings and never rethrown.
 */
package com.vmware.vco.session;

import com.vmware.vco.ui.actions.ActionItemInfo;
import com.vmware.vco.ui.actions.dao.Action;
import com.vmware.vise.extensionfw.ExtensionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtensionObjectUpdater {
    private static final Logger LOG = LoggerFactory.getLogger(ExtensionObjectUpdater.class);

    /**
     * A dot and the object type are appended to this prefix to name the extension point for each
     * type.
     */
    private static final String VCO_CONTEXT_MENUS_EXTENSION_POINT_ID = "vsphere.vco.contextMenusActionSet";

    private final ExtensionService extensionService;

    public ExtensionObjectUpdater(final ExtensionService extensionService) {
        this.extensionService = extensionService;
    }

    /**
     * An empty list produces no groups, so updateExtensionObject is not called at all and no menu
     * is updated or cleared.
     */
    public void updateContextActions(final List<Action> actions) {
        List<ActionItemInfo> actionItems = new ArrayList<>();

        for (Action action : actions) {
            ActionItemInfo actionItemInfo = buildActionItemInfo(action);
            actionItems.add(actionItemInfo);
        }

        // HashMap accepts a null key, so actions with no context object type form their own group,
        // and their extension point name ends in ".null".
        Map<String, List<ActionItemInfo>> actionItemsPerObjectType = new HashMap<>();

        for (ActionItemInfo ai : actionItems) {
            List<ActionItemInfo> current = actionItemsPerObjectType.get(ai.contextObjectType);
            if (current == null) {
                current = new ArrayList<>();
                actionItemsPerObjectType.put(ai.contextObjectType, current);
            }
            current.add(ai);
        }

        // The order in which types are processed is unspecified, but items within each list keep
        // their input order.
        for (String objectType : actionItemsPerObjectType.keySet()) {
            populateContextMenus(objectType, actionItemsPerObjectType.get(objectType));
        }
    }

    @SuppressWarnings("unchecked")
    private void populateContextMenus(final String objectType, final List<ActionItemInfo> actionItems) {
        @SuppressWarnings("rawtypes")
        Callable<String> objectXmlFunction = new Callable<String>() {
            @Override
            public String call() throws Exception {
                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><object><actions>");

                for (ActionItemInfo ai : actionItems) {
                    // Passing null for the service leaves the uid as the bare action id.
                    sb.append(buildActionSpecXML(ai, null));
                }

                sb.append("</actions></object>");
                return sb.toString();
            }
        };

        try {
            LOG.info("Populating context menus for type " + objectType);
            LOG.info(objectXmlFunction.call());
        } catch (Exception e) {
            LOG.warn("Failed to log context menus' XML document for type " + objectType, e);
        }

        String extensionPointToUpdate = VCO_CONTEXT_MENUS_EXTENSION_POINT_ID + "." + objectType;

        try {
            // A failure for one type is only logged, and the loop in updateContextActions goes on
            // with the remaining types.
            this.extensionService.updateExtensionObject(extensionPointToUpdate, objectXmlFunction);
        } catch (Exception e) {
            LOG.warn("Failed to update context menus extension " + extensionPointToUpdate, e);
        }
    }

    private String buildActionSpecXML(final ActionItemInfo ai, final VcoService vco) {
        StringBuilder sb = new StringBuilder();
        String uid = null;

        if (vco != null) {
            // For example, service guid "g1" and action id "a7" give the uid "g1-a7".
            uid = vco.getServiceGuid() + "-" + ai.actionId;
        } else {
            uid = ai.actionId;
        }

        sb.append("<com.vmware.actionsfw.ActionSpec>");
        // escapeXml returns null for null input, and string concatenation then writes the text
        // "null" into the element.
        sb.append("<uid>" + escapeXml(uid) + "</uid>");
        sb.append("<category>more.action.workflow.category</category>");
        sb.append("<label>" + escapeXml(ai.name) + "</label>");
        sb.append("<description>" + escapeXml(ai.description) + "</description>");
        sb.append("<icon>#{vCoinUIImages:workflowItem}</icon>");
        sb.append("<delegate className=\"com.vmware.vco.actions.CatalogActionResolver\" />");
        sb.append("<acceptsMultipleTargets>" + ai.multiSelectionEnabled + "</acceptsMultipleTargets>");
        sb.append("</com.vmware.actionsfw.ActionSpec>");
        return sb.toString();
    }

    private ActionItemInfo buildActionItemInfo(final Action action) {
        ActionItemInfo itemInfo = new ActionItemInfo();
        itemInfo.actionId = action.getId();
        itemInfo.contextObjectType = action.getContextObjectType();
        itemInfo.workflow = null;
        itemInfo.workflowId = action.getWorkflowId();
        itemInfo.multiSelectionEnabled = action.isMultiselectionEnabled();
        itemInfo.parameterName = action.getParameterName();

        itemInfo.name = action.getWorkflowName();

        // A missing name or description falls back to a marker plus the workflow id, so the label
        // and description are never null.
        if (itemInfo.name == null) {
            itemInfo.name = "[no name] " + action.getWorkflowId();
        }

        itemInfo.description = action.getWorkflowDescription();

        if (itemInfo.description == null) {
            itemInfo.description = "[no desc] " + action.getWorkflowId();
        }

        itemInfo.propertyName = action.getPropertyName();

        itemInfo.presentationRequired = action.isPresentationRequired();

        return itemInfo;
    }

    private static String escapeXml(String str) {
        if (str != null) {
            // The ampersand must be replaced first, or the entities produced by the later
            // replacements would be escaped again; "<" would become "&amp;lt;". None of these
            // characters is special in a regular expression, so replaceAll matches them literally.
            str = str.replaceAll("&", "&amp;");
            str = str.replaceAll("<", "&lt;");
            str = str.replaceAll(">", "&gt;");
            str = str.replaceAll("\"", "&quot;");
            str = str.replaceAll("'", "&apos;");
        }
        return str;
    }
}
