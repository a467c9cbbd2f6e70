/*
 * Kotlin function that passes its argument, together with the held fragment, to one of three
 * static LibraryFragment methods and returns that method's result.
 */
package com.melmemex.educshare.ui.Library;

public final class LibraryCallback implements kotlin.jvm.functions.Function1 {
    public final int branch;
    public final LibraryFragment fragment;

    @Override // Function1
    public final java.lang.Object invoke(Object obj) {
        // Branch 0 expects a List, 1 a Boolean, and any other value an Integer; both wrappers are
        // unboxed, so a null argument there throws NullPointerException.
        if (branch == 0) {
            return LibraryFragment.onSubjectsLoaded(fragment, (java.util.List) obj);
        }
        if (branch != 1) {
            return LibraryFragment.onSelectionCountChanged(fragment, ((java.lang.Integer) obj).intValue());
        }
        return LibraryFragment.onSelectionModeChanged(fragment, ((java.lang.Boolean) obj).booleanValue());
    }

    public LibraryCallback(LibraryFragment libraryFragment, int n) {
        branch = n;
        fragment = libraryFragment;
    }
}
