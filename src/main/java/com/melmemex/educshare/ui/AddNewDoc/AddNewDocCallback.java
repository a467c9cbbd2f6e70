/*
 * Kotlin one-argument function that forwards its argument to one of three AddNewDocFragment
 * methods according to branch and always returns Unit.
 */
package com.melmemex.educshare.ui.AddNewDoc;

import android.net.Uri;

import java.util.List;

public final class AddNewDocCallback implements kotlin.jvm.functions.Function1 {
    public final int branch;
    public final AddNewDocFragment fragment;

    @Override // kotlin.jvm.functions.Function1
    public final java.lang.Object invoke(Object obj) {
        // Branch 1 expects a List for setUeAdapter, 0 a Uri for onFileSelected, and any other
        // value a List for setSubjectAdapter; a wrong argument type fails the cast.
        if (branch == 1) {
            fragment.setUeAdapter((List) obj);
        } else if (branch != 0) {
            fragment.setSubjectAdapter((List) obj);
        } else {
            fragment.onFileSelected((Uri) obj);
        }
        return kotlin.Unit.INSTANCE;
    }

    public AddNewDocCallback(AddNewDocFragment addNewDocFragment, int n) {
        branch = n;
        fragment = addNewDocFragment;
    }
}
