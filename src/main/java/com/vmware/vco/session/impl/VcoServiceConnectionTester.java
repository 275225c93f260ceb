/*
 * Triggers the service factory's connectivity check on demand: doConnectionsTest forwards to
 * checkConnectivityToVcoServices, so any outcome or exception comes from the factory.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.session.VcoServiceFactory;

public class VcoServiceConnectionTester {

  private final VcoServiceFactory serviceFactory;

  public VcoServiceConnectionTester(VcoServiceFactory serviceFactory) {
     this.serviceFactory = serviceFactory;
  }

  public void doConnectionsTest() {
     serviceFactory.checkConnectivityToVcoServices();
  }
}
