package com.vmware.vco.ui.model.operation;

/**
 * Catalog entry of a workflow category. Categories are listed recursively, while every other
 * catalog item is treated as an Operation.
 */
public class Category extends CatalogItem {
}
