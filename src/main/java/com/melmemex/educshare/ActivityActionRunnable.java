/*
 * Bundles a MainActivity with an index so one Runnable type can carry either of two actions chosen
 * at construction.
 */
package com.melmemex.educshare;

public final class ActivityActionRunnable implements Runnable {
    public final int handlerIndex;
    public final MainActivity activity;

    public ActivityActionRunnable(MainActivity activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Index 0 selects the startup call; every other value, not just 1, falls through to
        // logout.
        switch (handlerIndex) {
            case 0: {
                MainStartup.Companion.showWelcomeToast(this.activity);
                break;
            }
            default: {
                LogoutTask.Companion.logout(this.activity);
                break;
            }
        }
    }
}
