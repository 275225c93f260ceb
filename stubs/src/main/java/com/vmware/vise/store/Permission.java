// Stand-in for the host SDK's store Permission.
package com.vmware.vise.store;

/**
 * A permission to share user data.
 */
public class Permission {
}
