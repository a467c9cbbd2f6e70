package com.melmemex.educshare.ui.community;

import com.melmemex.educshare.classes.User;

/**
 * Stateless: casts each argument to User and returns checkUser's result.
 */
public final class CommunityUserCallback implements r5.c_2 {
    @Override // r5.c_2
    public final java.lang.Object invoke(Object obj) {
        return CommunityViewModel$initUsers$1.checkUser((User) obj);
    }
}
