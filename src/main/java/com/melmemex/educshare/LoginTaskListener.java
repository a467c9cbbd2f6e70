/*
 * Acts as a completion, failure or success listener on Play services Task objects, passing each
 * event to a static LoginActivity handler.
 */
package com.melmemex.educshare;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

// Task listener shared by the login flow; the target's type depends on which callback is used.
public final class LoginTaskListener implements OnCompleteListener, OnFailureListener, OnSuccessListener {

    public final int action;

    public final Object target;

    public LoginTaskListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public void onComplete(Task task) {
        // Only onComplete reads the action: 0 goes to onSignInComplete, and any other value goes
        // to onUserRead.
        switch (this.action) {
            case 0:
                LoginActivity.onSignInComplete((LoginActivity) this.target, task);
                return;
            default:
                LoginActivity.onUserRead((LoginActivity) this.target, task);
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // The target is cast to LoginActivity here, so an instance built around a LoginCallback
        // throws ClassCastException if it is used as a failure listener.
        LoginActivity.WebAppInterface.onTaskFailure((LoginActivity) this.target, exc);
    }

    @Override
    public void onSuccess(Object obj) {
        // Here the target must be a LoginCallback, so an instance holding a LoginActivity fails
        // this cast.
        LoginActivity.WebAppInterface.onTaskSuccess((LoginCallback) this.target, obj);
    }
}
