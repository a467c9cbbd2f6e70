/*
 * Room entity that stores a class name under its auth code, the primary key.
 */
package com.melmemex.educshare.classes

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Code(@PrimaryKey var authCode: String="", var className: String="")
