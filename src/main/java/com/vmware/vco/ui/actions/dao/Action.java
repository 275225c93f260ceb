/*
 * JAXB-bound action element read from the bundled actions file, where each field maps to an
 * attribute with a hyphenated name. It is also the in-memory entry in ActionStore and is converted
 * to and from ActionData for persistence.
 */
package com.vmware.vco.ui.actions.dao;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "action")
public class Action
{
  /**
   * id and workflow-id are the only attributes marked required. The others may be absent and stay
   * null.
   */
  @XmlAttribute(name = "id", required = true)
  protected String id;
  @XmlAttribute(name = "workflow-id", required = true)
  protected String workflowId;
  @XmlAttribute(name = "workflow-name")
  protected String workflowName;
  @XmlAttribute(name = "workflow-description")
  protected String workflowDescription;
  @XmlAttribute(name = "context-object-type")
  protected String contextObjectType;
  @XmlAttribute(name = "parameter-name")
  protected String parameterName;
  @XmlAttribute(name = "property-name")
  protected String propertyName;
  /**
   * Kept as Boolean so an absent attribute can be told apart from false. The is-getter below
   * supplies the default.
   */
  @XmlAttribute(name = "presentation-required")
  protected Boolean presentationRequired;
  @XmlAttribute(name = "multiselection-enabled")
  protected Boolean multiselectionEnabled;

  public String getId()
  {
    return this.id;
  }

  public void setId(String value)
  {
    this.id = value;
  }

  public String getWorkflowId()
  {
    return this.workflowId;
  }

  public void setWorkflowId(String value)
  {
    this.workflowId = value;
  }

  public String getWorkflowName()
  {
    return this.workflowName;
  }

  public void setWorkflowName(String value)
  {
    this.workflowName = value;
  }

  public String getWorkflowDescription()
  {
    return this.workflowDescription;
  }

  public void setWorkflowDescription(String value)
  {
    this.workflowDescription = value;
  }

  public String getContextObjectType()
  {
    return this.contextObjectType;
  }

  public void setContextObjectType(String value)
  {
    this.contextObjectType = value;
  }

  public String getParameterName()
  {
    return this.parameterName;
  }

  public void setParameterName(String value)
  {
    this.parameterName = value;
  }

  public String getPropertyName()
  {
    return this.propertyName;
  }

  public void setPropertyName(String value)
  {
    this.propertyName = value;
  }

  /**
   * An absent or null value reads as true, so an action asks for presentation unless set
   * otherwise.
   */
  public boolean isPresentationRequired()
  {
    if (this.presentationRequired == null) return true;
    return this.presentationRequired;
  }

  public void setPresentationRequired(Boolean value)
  {
    this.presentationRequired = value;
  }

  /**
   * An absent or null value reads as false, so multi-selection stays off unless it is set.
   */
  public boolean isMultiselectionEnabled()
  {
    if (this.multiselectionEnabled == null) return false;
    return this.multiselectionEnabled;
  }

  public void setMultiselectionEnabled(Boolean value)
  {
    this.multiselectionEnabled = value;
  }
}
