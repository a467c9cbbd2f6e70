/*
 * Room entity keyed by id, whose toString returns only the name.
 */
package com.melmemex.educshare.classes

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Category(
    @PrimaryKey var id: String = "",
    val name: String = ""
){
    override fun toString(): String {
        return name
    }
}
