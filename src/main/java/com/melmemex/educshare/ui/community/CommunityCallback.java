/*
 * Kotlin function whose target's type depends on branch: a CommunityFragment to notify, or a User
 * to compare each argument against.
 */
package com.melmemex.educshare.ui.community;

import com.melmemex.educshare.classes.User;

public final class CommunityCallback implements kotlin.jvm.functions.Function1 {
    public final int branch;
    public final Object target;

    @Override // kotlin.jvm.functions.Function1
    public final java.lang.Object invoke(Object obj) {
        // Non-zero: the argument is a List forwarded to onUsersChanged, and Unit is returned.
        if (branch != 0) {
            ((CommunityFragment) target).onUsersChanged((java.util.List) obj);
            return kotlin.Unit.INSTANCE;
        }
        // Branch 0: target and argument are both Users, and hasOtherAuthCode's result is returned.
        return CommunityViewModel.hasOtherAuthCode((User) target, (User) obj);
    }

    public CommunityCallback(Object obj, int n) {
        this.branch = n;
        this.target = obj;
    }
}
