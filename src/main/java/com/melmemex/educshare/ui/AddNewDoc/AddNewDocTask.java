/*
 * Runnable holding two untyped values whose roles depend on branch.
 */
package com.melmemex.educshare.ui.AddNewDoc;

public final class AddNewDocTask implements java.lang.Runnable {
    public final int branch;
    public final Object first;
    public final Object second;

    @Override // java.lang.Runnable
    public final void run() {
        // For 0, first is the fragment and second the List for updateStorageView; otherwise second
        // is the view model and first the String passed to showMessage.
        if (branch != 0) {
            ((AddNewDocViewModel) second).showMessage((String) first);
        } else {
            ((AddNewDocFragment) first).updateStorageView((java.util.List) second);
        }
    }

    public AddNewDocTask(int i, Object obj, Object obj2) {
        branch = i;
        first = obj;
        second = obj2;
    }
}
