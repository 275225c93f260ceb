package com.vmware.vco.model;

import com.vmware.vise.data.query.Comparator;

import org.springframework.util.StringUtils;

/**
 * Criteria used to search the inventory by property type and value.
 */
public class InventorySearchCriteria {
    /**
     * Only plain storage; none of these fields is checked here, so any may be null until its
     * setter is called.
     */
    private String serverId; // server Id
    private String propertyToFilterBy; // property to filter by
    private String valueToSearchFor; // search value, stored without double quotes
    private String typeToFilterBy; // type to filter by
    private Comparator comparator; // criteria comparing operator

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPropertyToFilterBy() {
        return propertyToFilterBy;
    }

    public void setPropertyToFilterBy(String propertyToFilterBy) {
        this.propertyToFilterBy = propertyToFilterBy;
    }

    public String getValueToSearchFor() {
        return valueToSearchFor;
    }

    /**
     * Every double quote is stripped on the way in, so the getter never returns a quote. For
     * example, "\"vm-1\"" is stored as vm-1.
     */
    public void setValueToSearchFor(String valueToSearchFor) {
        this.valueToSearchFor = cleanIfNeeded(valueToSearchFor);
    }

    public String getTypeToFilterBy() {
        return typeToFilterBy;
    }

    public void setTypeToFilterBy(String typeToFilterBy) {
        this.typeToFilterBy = typeToFilterBy;
    }

    /**
     * Removes all double quotes anywhere in the value, not only surrounding ones. A null value
     * stays null.
     */
    private String cleanIfNeeded(String valueToSearchFor) {
        return StringUtils.replace(valueToSearchFor, "\"", "");
    }

    public Comparator getComparator() {
        return comparator;
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }
}
