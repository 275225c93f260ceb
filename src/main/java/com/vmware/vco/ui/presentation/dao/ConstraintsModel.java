/*
 * Plain data holder for one field's input constraints, where mandatory starts false and the range
 * bounds are untyped objects.
 */
package com.vmware.vco.ui.presentation.dao;

import com.vmware.vise.core.model.data;

@data
public class ConstraintsModel {
   public Boolean mandatory = false;
   public String regExp;
   public RangeModel range;
   public boolean restrictDuplicates;
   public String format;

   /**
    * A non-static inner class, so each RangeModel instance must be created through an enclosing
    * ConstraintsModel.
    */
   @data
   public class RangeModel {
      public Object min;
      public Object max;
   }
}
