/*
 * Root of the presentation tree, where a presentation holds steps, each step holds groups and each
 * group holds fields; valid starts false.
 */
package com.vmware.vco.ui.presentation.dao;

import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class PresentationModel {
   public String href;
   public Boolean valid = false;
   public List<StepModel> steps;
   public String name;
   public String description;
}
