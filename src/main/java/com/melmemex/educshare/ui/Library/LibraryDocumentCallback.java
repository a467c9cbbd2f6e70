package com.melmemex.educshare.ui.Library;

import com.melmemex.educshare.classes.Document;

/**
 * Stateless: passes each Document to hasBlankId and returns its result.
 */
public final class LibraryDocumentCallback implements r5.c_2 {
    @Override // r5.c_2
    public final Object invoke(Object obj) {
        return LibraryViewModel$initDocs$1.hasBlankId((Document) obj);
    }
}
