/*
 * Pairs a document id with text; Service uses docId as its identifier.
 */
package com.melmemex.educshare.classes

data class BitmapText (
    val docId: String = "",
    val txt: String = ""
)
