/*
 * Data holder for one message attached to a step or group, giving its severity, text and code.
 */
package com.vmware.vco.ui.presentation.dao;

import com.vmware.vco.sdk.rest.MessageSeverity;
import com.vmware.vise.core.model.data;

@data
public class MessageModel {
   public MessageSeverity severity;
   public String message;
   public String code;
}
