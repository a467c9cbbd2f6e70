/*
 * Pairs an integer id with a clef string. Both have defaults, giving a no-argument constructor.
 */
package com.melmemex.educshare.classes

data class Json(val id: Int = 0, val clef: String = "")
