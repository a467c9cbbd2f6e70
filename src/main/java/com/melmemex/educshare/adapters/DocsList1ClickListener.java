/*
 * Dispatches clicks from a DocsList1ListAdapter row to the row's view holder, choosing among the
 * item, like and checkbox handlers by an index set when the listener is created. Each handler gets
 * the holder and adapter back as arguments along with the clicked view.
 */
package com.melmemex.educshare.adapters;

import android.view.View;

public final class DocsList1ClickListener implements View.OnClickListener {
    public final int handlerIndex;
    public final DocsList1ListAdapter.DocsList1ViewHolder holder;
    public final DocsList1ListAdapter adapter;

    public DocsList1ClickListener(DocsList1ListAdapter docsList1ListAdapter, DocsList1ListAdapter.DocsList1ViewHolder docsList1ViewHolder, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.adapter = docsList1ListAdapter;
        this.holder = docsList1ViewHolder;
    }

    /**
     * This two-argument form fixes the index at 0, so the listener always reaches handleItemClick.
     */
    public DocsList1ClickListener(DocsList1ListAdapter.DocsList1ViewHolder docsList1ViewHolder, DocsList1ListAdapter docsList1ListAdapter) {
        this.handlerIndex = 0;
        this.holder = docsList1ViewHolder;
        this.adapter = docsList1ListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Index 1 goes to onLikeClick, while 2 and any other non-zero value go to onCheckboxClick.
        switch (handlerIndex) {
            case 0: {
                this.holder.handleItemClick(
                        this.holder, this.adapter, view);
                break;
            }
            case 1: {
                DocsList1ListAdapter docsList1ListAdapter = this.adapter;
                this.holder.onLikeClick(
                        this.holder, docsList1ListAdapter, view);
                break;
            }
            default: {
                DocsList1ListAdapter docsList1ListAdapter = this.adapter;
                this.holder.onCheckboxClick(
                        this.holder, docsList1ListAdapter, view);
                break;
            }
        }
    }
}
