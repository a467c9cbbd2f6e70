/*
 * Links a docId to an ids string. Defaults allow no-argument construction.
 */
package com.melmemex.educshare.classes

data class Like(val docId: String = "", val ids: String = "")
