/*
 * Adapts two LoginActivity handlers to a Kotlin Function1, so they can go where a one-argument
 * lambda is expected.
 */
package com.melmemex.educshare;

// Single-argument callback; the action index selects which handler receives the value.
public final class LoginCallback implements kotlin.jvm.functions.Function1 {

    public final int action;

    public final Object target;

    public LoginCallback(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Action 0 needs a LoginActivity target and a Boolean argument. Any other action needs a
        // WebAppInterface target and Void, and a mismatch throws ClassCastException.
        switch (this.action) {
            case 0:
                return LoginActivity.onUserLookupResult((LoginActivity) this.target, (Boolean) obj);
            default:
                return LoginActivity.WebAppInterface.onUserSaved((LoginActivity.WebAppInterface) this.target, (Void) obj);
        }
    }
}
