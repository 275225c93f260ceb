// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

public enum Comparator {
   EQUALS, NOT_EQUALS, GREATER, SMALLER, CONTAINS, STARTS_WITH, ENDS_WITH, EQUALS_ANY_OF, CONTAINS_ANY_OF,
   MATCHES, TEXTUALLY_MATCHES, RANGES_BETWEEN
}
