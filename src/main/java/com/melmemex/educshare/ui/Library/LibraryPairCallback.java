/*
 * Kotlin function that pairs a value captured at construction with the value it is invoked with,
 * passing both plus the fragment to a static LibraryFragment method.
 */
package com.melmemex.educshare.ui.Library;

import com.melmemex.educshare.classes.Document;

import java.util.List;

public final class LibraryPairCallback implements kotlin.jvm.functions.Function1 {
    public final int branch;
    public final LibraryFragment fragment;
    public final Object data;

    @Override // Function1
    public final Object invoke(Object obj) {
        // Non-zero branch treats data and the argument as Lists for onDocsLoaded; 0 treats both as
        // Documents for onDownloadComplete.
        if (branch != 0) {
            return LibraryFragment.onDocsLoaded(fragment, (List) data, (List) obj);
        }
        return LibraryFragment.onDownloadComplete(fragment, (Document) data, (Document) obj);
    }

    public LibraryPairCallback(LibraryFragment libraryFragment, Object obj, int n) {
        branch = n;
        fragment = libraryFragment;
        data = obj;
    }
}
