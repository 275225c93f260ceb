// Stand-in for the host SDK's UserSessionListener.
package com.vmware.vise.security;

import java.util.Locale;

import javax.servlet.http.HttpSessionEvent;

/**
 * Told when a user session starts and ends.
 */
public interface UserSessionListener {

   void sessionEnded(HttpSessionEvent event) throws Exception;

   void sessionStarted(HttpSessionEvent event, Locale locale) throws Exception;
}
