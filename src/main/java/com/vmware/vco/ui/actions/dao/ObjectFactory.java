/*
 * JAXB registry for the dao package. createActions binds the root element named actions, with no
 * namespace, to ActionsList, which is why unmarshalling the file gives a JAXBElement of
 * ActionsList.
 */
package com.vmware.vco.ui.actions.dao;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{
  private static final QName _Actions_QNAME = new QName("", "actions");

  public ActionsList createActionsList() {
    return new ActionsList();
  }

  public Action createAction() {
    return new Action();
  }

  @XmlElementDecl(namespace = "", name = "actions")
  public JAXBElement<ActionsList> createActions(ActionsList value)
  {
    return new JAXBElement<>(_Actions_QNAME, ActionsList.class, null, value);
  }
}
