// Stand-in for the host SDK's SessionUtil: holds the one current user session.
package com.vmware.vise.util.session;

import javax.servlet.http.HttpSession;

/**
 * Gives access to the HTTP session of the current user and to its attributes. There is one user
 * session at a time; the host sets it when the session starts and clears it when it ends.
 */
public class SessionUtil {

   private static volatile HttpSession httpSession;

   /**
    * Host side: binds the current user's session; null clears it.
    */
   public static void setHttpSession(HttpSession session) {
      httpSession = session;
   }

   /**
    * Returns null when no session is open.
    */
   public static HttpSession getHttpSession() {
      return httpSession;
   }

   /**
    * Returns the session attribute, or null when it is not set or no session is open.
    */
   public static Object getData(String key) {
      HttpSession session = httpSession;
      return session == null ? null : session.getAttribute(key);
   }

   /**
    * Sets the session attribute; does nothing when no session is open.
    */
   public static void setData(String key, Object value) {
      HttpSession session = httpSession;
      if (session != null) {
         session.setAttribute(key, value);
      }
   }
}
