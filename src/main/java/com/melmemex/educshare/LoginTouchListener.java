package com.melmemex.educshare;

import android.view.MotionEvent;
import android.view.View;

// Forwards touch events to one of two LoginActivity handlers, chosen by the action index.
public final class LoginTouchListener implements View.OnTouchListener {

    public final int action;

    public LoginTouchListener(int i) {
        this.action = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only action 0 reaches the primary handler, and any other value uses the secondary one.
        // The returned flag tells Android whether the touch was consumed.
        switch (this.action) {
            case 0:
                return LoginActivity.onAnimationTouch(view, motionEvent);
            default:
                return LoginActivity.onWebViewTouch(view, motionEvent);
        }
    }
}
