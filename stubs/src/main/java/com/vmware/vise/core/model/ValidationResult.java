// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.core.model;

public class ValidationResult {

   public Object result;

   public Object entity;

   public Exception error;
}
