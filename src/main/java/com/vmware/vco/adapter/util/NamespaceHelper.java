/*
 * Joins a namespace and a simple type with a colon, so "ns" and "Type" give "ns:Type".
 */
package com.vmware.vco.adapter.util;

/** @exclude */
public class NamespaceHelper {
    public static final String NAMESPACE_SEPARATOR = ":";

    public static String construnctFullyQualifiedName(String namespace, String simpleType) {
       return namespace + NamespaceHelper.NAMESPACE_SEPARATOR + simpleType;
    }
}
