// Stand-in for the host SDK's store OperationResult.
package com.vmware.vise.store;

/**
 * The result of a persistence operation.
 */
public class OperationResult {

   public Object result;
}
