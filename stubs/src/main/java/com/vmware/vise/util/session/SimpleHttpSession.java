// Stand-in for the servlet container's HttpSession: a minimal in-memory session.
package com.vmware.vise.util.session;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * An HTTP session that only keeps its id and attributes. It has no servlet context and never
 * times out by itself.
 */
@SuppressWarnings("deprecation")
public class SimpleHttpSession implements HttpSession {

   private final String id;
   private final long creationTime = System.currentTimeMillis();
   private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
   private int maxInactiveInterval;

   public SimpleHttpSession(String id) {
      this.id = id;
   }

   @Override
   public long getCreationTime() {
      return creationTime;
   }

   @Override
   public String getId() {
      return id;
   }

   @Override
   public long getLastAccessedTime() {
      // Never moves, unlike a container's session, whose last-accessed time follows each request.
      return creationTime;
   }

   @Override
   public ServletContext getServletContext() {
      return null;
   }

   @Override
   public void setMaxInactiveInterval(int interval) {
      maxInactiveInterval = interval;
   }

   @Override
   public int getMaxInactiveInterval() {
      return maxInactiveInterval;
   }

   @Override
   public HttpSessionContext getSessionContext() {
      return null;
   }

   @Override
   public Object getAttribute(String name) {
      return attributes.get(name);
   }

   @Override
   public Object getValue(String name) {
      return getAttribute(name);
   }

   @Override
   public Enumeration<String> getAttributeNames() {
      return Collections.enumeration(attributes.keySet());
   }

   @Override
   public String[] getValueNames() {
      return attributes.keySet().toArray(new String[0]);
   }

   /**
    * A null value removes the attribute, as the servlet API specifies.
    */
   @Override
   public void setAttribute(String name, Object value) {
      if (value == null) {
         attributes.remove(name);
      } else {
         attributes.put(name, value);
      }
   }

   @Override
   public void putValue(String name, Object value) {
      setAttribute(name, value);
   }

   @Override
   public void removeAttribute(String name) {
      attributes.remove(name);
   }

   @Override
   public void removeValue(String name) {
      removeAttribute(name);
   }

   /**
    * Drops all attributes.
    */
   @Override
   public void invalidate() {
      // The session stays usable here, unlike a container's, where later calls on an invalidated
      // session throw IllegalStateException.
      attributes.clear();
   }

   @Override
   public boolean isNew() {
      // Always false, unlike a container, which answers true until the client joins the session.
      return false;
   }
}
