package com.melmemex.educshare.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Listed in AppDatabase's entities; AppDatabase_Impl creates no table for it.
 */
@Entity
data class FollowedEntity(@PrimaryKey val id: String = "")
