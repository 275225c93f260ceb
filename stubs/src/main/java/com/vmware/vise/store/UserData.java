// Stand-in for the host SDK's UserData.
package com.vmware.vise.store;

/**
 * A stored value with its metadata (uid) and the permissions it is shared with.
 */
public class UserData {

   public Object value;
   public UserDataMetadata metadata;
   public Permission[] sharedPermissions;
}
