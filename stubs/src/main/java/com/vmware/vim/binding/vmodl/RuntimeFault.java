// Stand-in for the VC server binding's RuntimeFault.
package com.vmware.vim.binding.vmodl;

/**
 * A fault with a settable message and fault cause.
 */
@SuppressWarnings("serial")
public class RuntimeFault extends RuntimeException {

   private String message;
   private Throwable faultCause;

   @Override
   public String getMessage() {
      return message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public Throwable getFaultCause() {
      return faultCause;
   }

   public void setFaultCause(Throwable faultCause) {
      this.faultCause = faultCause;
   }
}
