/*
 * Forwards a click either to a categories view-holder handler or to a static user handler. It
 * holds three untyped objects whose roles depend on the index fixed at construction.
 */
package com.melmemex.educshare.adapters;

import android.view.View;

import com.melmemex.educshare.classes.User;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final int handlerIndex;
    public final Object owner;
    public final Object item;
    public final Object extra;

    public ViewHolderClickListener(Object owner, Object item, Object extra, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (handlerIndex) {
            case 0: {
                ((CategoriesListAdapter.CategoriesViewHolder) item).handleCategoryClick(
                        (CategoriesListAdapter) owner,
                        (CategoriesListAdapter.CategoriesViewHolder) item,
                        (View) extra, view);
                break;
            }
            // Here owner is a UserViewHolder, item a User and extra the UserAdapter. For index 0,
            // owner is the adapter, item the holder and extra a View, so the roles swap between
            // branches.
            default: {
                UserAdapter.handleUserItemClick(
                        (UserAdapter.UserViewHolder) owner,
                        (User) item, (UserAdapter) extra, view);
                break;
            }
        }
    }
}
