/*
 * Wraps a LoginActivity call as a Runnable so it can be posted or scheduled. The activity is held
 * until run executes.
 */
package com.melmemex.educshare;

// Runs one of two LoginActivity tasks, chosen by the action index.
public final class LoginRunnable implements Runnable {

    public final int action;

    public final LoginActivity activity;

    public LoginRunnable(LoginActivity loginActivity, int i) {
        this.action = i;
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        // Every action other than 0 shows the login error.
        switch (this.action) {
            case 0:
                LoginActivity.signIn(this.activity);
                return;
            default:
                LoginActivity.showLoginError(this.activity);
                return;
        }
    }
}
