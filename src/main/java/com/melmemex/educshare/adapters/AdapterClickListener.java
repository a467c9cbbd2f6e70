/*
 * Turns a view click into a call on one of three adapter types, using an index chosen at
 * construction to decide how the stored adapter and bound object are cast and which handler
 * receives them. The casts run on each click, so an adapter or object that does not fit the index
 * fails only then, with a ClassCastException.
 */
package com.melmemex.educshare.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.educshare.classes.User;

public final class AdapterClickListener implements View.OnClickListener {
    public final int handlerIndex;
    public final RecyclerView.Adapter adapter;
    /**
     * Holds a view holder for index 0, index 1 and the default, but a User for index 2.
     */
    public final Object boundItem;

    public AdapterClickListener(RecyclerView.Adapter adapter, Object boundItem, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.adapter = adapter;
        this.boundItem = boundItem;
    }

    @Override
    public final void onClick(View view) {
        // In the holder branches the holder is both the receiver and an argument. Any index other
        // than 0, 1 or 2 goes to the UserViewHolder handler.
        switch (handlerIndex) {
            case 0: {
                ((ActivitiesListAdapter.ActivitiesViewHolder) boundItem).handleItemClick(
                        (ActivitiesListAdapter) adapter,
                        (ActivitiesListAdapter.ActivitiesViewHolder) boundItem,
                        view);
                break;
            }
            case 1: {
                ((DocumentAdapter.DocumentViewHolder) boundItem).handleItemClick(
                        (DocumentAdapter) adapter,
                        (DocumentAdapter.DocumentViewHolder) boundItem,
                        view);
                break;
            }
            case 2: {
                User user = (User) boundItem;
                UserAdapter.handleUserClick(
                        (UserAdapter) adapter,
                        user, view);
                break;
            }
            default: {
                ((UserAdapter.UserViewHolder) boundItem).handleItemClick(
                        (UserAdapter) adapter,
                        (UserAdapter.UserViewHolder) boundItem,
                        view);
                break;
            }
        }
    }
}
