/*
 * Root content of the actions file: a list of action elements that getAction creates on first call
 * and returns live. It is never null, and callers may add to it directly.
 */
package com.vmware.vco.ui.actions.dao;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "actionsList", propOrder = {"action"})
public class ActionsList
{
  protected List<Action> action;

  public List<Action> getAction()
  {
    if (this.action == null) {
      this.action = new ArrayList<>();
    }
    return this.action;
  }
}
