/*
 * Click listener that routes each click, with its view, to one of two AddNewDocFragment handlers
 * chosen at construction.
 */
package com.melmemex.educshare.ui.AddNewDoc;

public final class AddNewDocClickListener implements android.view.View.OnClickListener {
    public final int branch;
    public final AddNewDocFragment fragment;

    public AddNewDocClickListener(AddNewDocFragment fragment, int n) {
        branch = n;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Only 0 selects onShareClick; every non-zero value selects onChooseFileClick.
        if (branch != 0) {
            fragment.onChooseFileClick(view);
        } else {
            fragment.onShareClick(view);
        }
    }
}
