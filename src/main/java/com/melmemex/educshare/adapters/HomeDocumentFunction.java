/*
 * Packs two unrelated callbacks behind one Kotlin Function1, with untyped source and target
 * objects cast according to the index on each invoke. A wrong pairing of index and objects shows
 * up only as a ClassCastException at call time.
 */
package com.melmemex.educshare.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.educshare.classes.Document;
import com.melmemex.educshare.ui.home.HomeFragment;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HomeDocumentFunction implements Function1<Object, Object> {
    public final int handlerIndex;
    public final Object source;
    public final Object target;

    public HomeDocumentFunction(int handlerIndex, Object source, Object target) {
        this.handlerIndex = handlerIndex;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (handlerIndex) {
            case 0: {
                return DocsList1ListAdapter.matchesTitleTokens(
                        (Set) source, (DocsList1ListAdapter) target, (Document) value);
            }
            // Non-zero indexes expect a HomeFragment, a RecyclerView and a List. This branch
            // always yields Unit, unlike index 0, which returns the matcher's result.
            default: {
                HomeFragment.Companion.bindActivities(
                        (HomeFragment) source, (RecyclerView) target, (List) value);
                return Unit.INSTANCE;
            }
        }
    }
}
