// Stand-in for the VC server binding's HostCommunication fault.
package com.vmware.vim.binding.vmodl.fault;

import com.vmware.vim.binding.vmodl.RuntimeFault;

/**
 * The no-arg constructor leaves the cause unset, so callers may still call initCause.
 */
@SuppressWarnings("serial")
public class HostCommunication extends RuntimeFault {
}
