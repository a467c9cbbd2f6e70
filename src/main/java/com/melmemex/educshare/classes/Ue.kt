/*
 * Holds a mutable id and name, both empty strings by default.
 */
package com.melmemex.educshare.classes

data class Ue(
    var id: String = "",
    var name: String = ""
)
