package com.melmemex.educshare.ui.community;

public final class CommunityUserPredicate implements java.util.function.Predicate {
    public final int branch;
    public final r5.c_2 callback;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // The callback's real type must match branch. 0 needs a CommunityUserCallback and any
        // other value a CommunityCallback, or the cast throws.
        if (branch == 0) {
            return CommunityViewModel$initUsers$1.testWithCheck((CommunityUserCallback) callback, obj);
        }
        return CommunityViewModel$initUsers$1.testWithComparison((CommunityCallback) callback, obj);
    }

    public CommunityUserPredicate(int n, r5.c_2 function) {
        branch = n;
        callback = function;
    }
}
