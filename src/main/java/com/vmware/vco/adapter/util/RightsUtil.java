/*
 * Checks permission letters in rights strings, and checks whether a workflow can be executed by
 * asking the query service about its catalog entry.
 */
package com.vmware.vco.adapter.util;

import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.ui.model.operation.CatalogItem;

import java.util.List;

public class RightsUtil
{
    /**
     * One-letter codes searched for inside each rights string.
     */
    private static final String VIEW = "r";
    private static final String EXECUTE = "x";
    private static final String INSPECT = "i";
    private static final String EDIT = "c";
    private static final String ADMIN = "a";

    public static boolean hasViewRights(List<String> rightsList) {
        return hasRightsFor(rightsList, VIEW);
    }

    public static boolean hasEditRights(List<String> rightsList) {
        return hasRightsFor(rightsList, EDIT);
    }

    public static boolean hasExecuteRights(List<String> rightsList) {
        return hasRightsFor(rightsList, EXECUTE);
    }

    public static boolean hasInspectRights(List<String> rightsList) {
        return hasRightsFor(rightsList, INSPECT);
    }

    public static boolean hasAdminRights(List<String> rightsList) {
        return hasRightsFor(rightsList, ADMIN);
    }

    public static boolean hasExecuteRightsOnWorkflow(String workflowHref,
            VcoService vcoService, QueryService queryService) {
        String catalogWorkflowHref = CatalogUtil.workflowToCatalogWorkflow(workflowHref);
        // The href is first turned into its catalog form because getItemInfo is queried with
        // catalog URLs.
        CatalogItem workflowInfo = queryService.getItemInfo(vcoService.getConfiguration(), catalogWorkflowHref);
        return workflowInfo.getCanExecute();
    }


    private static boolean hasRightsFor(List<String> rightsList, String action) {
        // Any string containing the letter counts, so "rx" grants both view and execute. An empty
        // list yields false.
        for (String rights : rightsList) {
            if (rights.contains(action)) {
                return true;
            }
        }
        return false;
    }

}
