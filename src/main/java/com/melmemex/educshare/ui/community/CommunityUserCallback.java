package com.melmemex.educshare.ui.community;

import com.melmemex.educshare.classes.User;

/**
 * Stateless: casts each argument to User and returns isMaskedUser's result.
 */
public final class CommunityUserCallback implements kotlin.jvm.functions.Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final java.lang.Object invoke(Object obj) {
        return CommunityViewModel.isMaskedUser((User) obj);
    }
}
