// Stand-in for the host SDK's GroupPermission.
package com.vmware.vise.store;

/**
 * A permission to share user data with a group.
 */
public class GroupPermission extends Permission {
}
