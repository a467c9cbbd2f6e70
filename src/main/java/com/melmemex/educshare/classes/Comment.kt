/*
 * Holds one comment on a document, linked to it by docId.
 */
package com.melmemex.educshare.classes

data class Comment(
    val commentId: String = "",
    val docId: String = "",
    val date: String = "",
    val said: String = "",
    var authorId: String = "",
    var authorName: String = ""
) {
    /**
     * Leaves commentId, authorId and authorName empty for later filling.
     */
    constructor(docId: String, date: String, said: String) : this("", docId, date, said)
}
