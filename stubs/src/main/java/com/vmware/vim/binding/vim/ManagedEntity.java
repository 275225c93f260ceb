// Stand-in for the VC server binding's ManagedEntity.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.wsdlName;

/**
 * Only its wsdlName is read: the type name of all inventory objects.
 */
@wsdlName("ManagedEntity")
public interface ManagedEntity {
}
