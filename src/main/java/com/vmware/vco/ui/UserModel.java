package com.vmware.vco.ui;

/**
 * Object carrying information about the current user context 
 */
public class UserModel {

   /**
    * Id of the solution user
    */
   public String solutionUser;

   /**
    * Flag that indicates whether or not the current user has admin privileges
    */
   public Boolean isAdmin;
}
