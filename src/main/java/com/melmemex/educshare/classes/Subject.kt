/*
 * Holds a subject's id and name, and toString returns the name alone.
 */
package com.melmemex.educshare.classes

data class Subject(
    val id: String = "",
    val name: String = ""
){
    override fun toString(): String {
        return name
    }
}
