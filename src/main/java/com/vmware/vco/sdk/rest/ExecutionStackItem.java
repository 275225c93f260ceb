package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Entry of WorkflowExecution.ExecutionStack (element workflow-item); carries href and relations
 * only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executionStackItem")
public class ExecutionStackItem
    extends Linkable
{


}
