// Stand-in for the host SDK's UserDataMetadata.
package com.vmware.vise.store;

public class UserDataMetadata {

   public String uid;
}
