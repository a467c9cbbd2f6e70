package com.melmemex.educshare.ui.AddNewDoc;

import android.net.Uri;

import java.util.List;

public final class AddNewDocCallback implements r5.c_2 {
    public final int branch;
    public final AddNewDocFragment fragment;

    @Override // r5.c_2
    public final java.lang.Object invoke(Object obj) {
        // branch 1 is tested first. So 0 means file selection with a Uri, 1 sets the adapter, and
        // any other value updates the list; both list paths expect a List.
        if (branch == 1) {
            return AddNewDocFragment.setUeAdapter(fragment, (List) obj);
        }
        if (branch != 0) {
            return AddNewDocFragment.onListUpdated(fragment, (List) obj);
        }
        return AddNewDocFragment$setComposeView$1$1.onFileSelected(fragment, (Uri) obj);
    }

    public AddNewDocCallback(AddNewDocFragment addNewDocFragment, int n) {
        branch = n;
        fragment = addNewDocFragment;
    }
}
