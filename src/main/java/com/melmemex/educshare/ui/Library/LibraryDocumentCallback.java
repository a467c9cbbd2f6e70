/*
 * Stateless function that casts its argument to Document and returns LibraryViewModel.hasBlankId's
 * result for it.
 */
package com.melmemex.educshare.ui.Library;

import com.melmemex.educshare.classes.Document;

public final class LibraryDocumentCallback implements kotlin.jvm.functions.Function1 {
    @Override // Function1
    public final Object invoke(Object obj) {
        return LibraryViewModel.hasBlankId((Document) obj);
    }
}
