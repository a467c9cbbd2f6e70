/*
 * Runnable that toggles the fragment's busy state: branch 0 calls showAnimationAndDisableButtons,
 * and any other value calls hideAnimationAndEnableButtons.
 */
package com.melmemex.educshare.ui.AddNewDoc;

public final class AddNewDocRunnable implements java.lang.Runnable {
    public final int branch;
    public final AddNewDocFragment fragment;

    public AddNewDocRunnable(AddNewDocFragment fragment, int n) {
        branch = n;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (branch != 0) {
            fragment.hideAnimationAndEnableButtons();
        } else {
            fragment.showAnimationAndDisableButtons();
        }
    }
}
