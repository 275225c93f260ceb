/*
 * Turns a User into a UserModel holding its solution-user value and admin flag, and returns null
 * for any other source type.
 */
package com.vmware.vco.mapper;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.sdk.rest.User;
import com.vmware.vco.ui.UserModel;

/**
 * Adapter mapper which converts a {@link User} to {@link UserModel} object.
 */
public class UserToUiMapper<TSource> extends BaseMapper<TSource, UserModel> {
    @Override
    public UserModel map(final TSource source) {
        if (source instanceof User) {
            return map((User) source);
        }

        // A null source also lands here, because instanceof is false for null.
        return null;
    }

    private UserModel map(final User source) {
        UserModel result = new UserModel();
        result.solutionUser = source.getSolutionUser();
        result.isAdmin = source.isAdminRights();
        return result;
    }
}
