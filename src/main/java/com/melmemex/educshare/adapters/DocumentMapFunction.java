/*
 * Wraps one of two DocsList1ListAdapter filter checks as a Kotlin Function1 over a Document,
 * binding the adapter, query text and flag at construction. invoke casts its argument to Document,
 * so any other input throws ClassCastException.
 */
package com.melmemex.educshare.adapters;

import com.melmemex.educshare.classes.Document;

import kotlin.jvm.functions.Function1;

public final class DocumentMapFunction implements Function1<Object, Object> {
    public final int handlerIndex;
    public final DocsList1ListAdapter adapter;
    public final String query;
    public final boolean flag;

    public DocumentMapFunction(DocsList1ListAdapter adapter, String query, boolean flag, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.adapter = adapter;
        this.query = query;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        // Index 0 uses matchesCategory; every other value uses matchesSubject.
        switch (handlerIndex) {
            case 0: {
                return DocsList1ListAdapter.matchesCategory(adapter, this.query, this.flag, (Document) value);
            }
            default: {
                return DocsList1ListAdapter.matchesSubject(adapter, this.query, this.flag, (Document) value);
            }
        }
    }
}
