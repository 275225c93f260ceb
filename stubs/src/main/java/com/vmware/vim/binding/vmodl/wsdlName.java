// Stand-in for the VC server binding's wsdlName annotation.
package com.vmware.vim.binding.vmodl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The WSDL type name of a binding type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface wsdlName {
   String value();
}
