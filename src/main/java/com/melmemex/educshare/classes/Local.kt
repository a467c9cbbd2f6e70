/*
 * Pairs a docId with a filePath. Neither has a default, so both must be given.
 */
package com.melmemex.educshare.classes

data class Local(val docId: String, val filePath: String)
