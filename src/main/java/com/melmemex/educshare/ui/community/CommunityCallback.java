package com.melmemex.educshare.ui.community;

import com.melmemex.educshare.classes.User;

public final class CommunityCallback implements r5.c_2 {
    public final int branch;
    public final Object target;

    @Override // r5.c_2
    public final java.lang.Object invoke(Object obj) {
        // For branch 0, target is a User compared against each User passed in. Otherwise it is the
        // fragment that receives user lists.
        if (branch != 0) {
            return CommunityFragment.onUsersChanged((CommunityFragment) target, (java.util.List) obj);
        }
        return CommunityViewModel$initUsers$1.compareUsers((User) target, (User) obj);
    }

    public CommunityCallback(Object obj, int n) {
        this.branch = n;
        this.target = obj;
    }
}
