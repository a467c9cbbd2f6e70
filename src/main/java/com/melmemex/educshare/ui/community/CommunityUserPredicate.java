/*
 * Adapts one of two callback classes to java.util.function.Predicate by invoking it and unboxing
 * its result as a boolean.
 */
package com.melmemex.educshare.ui.community;

public final class CommunityUserPredicate implements java.util.function.Predicate {
    public final int branch;
    public final kotlin.jvm.functions.Function1 callback;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Branch 0 needs a CommunityUserCallback and any other value a CommunityCallback; the
        // wrong class or a non-Boolean result throws ClassCastException, and a null result throws
        // on unboxing.
        if (branch == 0) {
            return (Boolean) ((CommunityUserCallback) callback).invoke(obj);
        }
        return (Boolean) ((CommunityCallback) callback).invoke(obj);
    }

    public CommunityUserPredicate(int n, kotlin.jvm.functions.Function1 function) {
        branch = n;
        callback = function;
    }
}
