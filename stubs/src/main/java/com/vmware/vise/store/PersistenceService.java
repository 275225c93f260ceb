// Stand-in for the host SDK's PersistenceService: keeps user data in memory.
package com.vmware.vise.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps user data by uid (metadata.uid). The flag and the options arguments are ignored.
 */
public class PersistenceService {

   private final Map<String, UserData> store = new ConcurrentHashMap<String, UserData>();

   /**
    * Stores the data, replacing any data with the same uid.
    */
   public OperationResult setUserData(UserData userData, boolean flag, Object options) {
      store.put(userData.metadata.uid, userData);
      OperationResult result = new OperationResult();
      result.result = userData;
      return result;
   }

   /**
    * The result holds the stored UserData, or null when there is none.
    */
   public OperationResult getUserData(String uid, Object owner, Object options) {
      OperationResult result = new OperationResult();
      result.result = store.get(uid);
      return result;
   }

   public OperationResult removeUserData(String[] uids, Object owner, Object options) {
      for (String uid : uids) {
         store.remove(uid);
      }
      return new OperationResult();
   }
}
