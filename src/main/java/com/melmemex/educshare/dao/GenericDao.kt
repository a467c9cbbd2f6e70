/*
 * Insert, update and delete calls that each DAO inherits; for update and delete, Room matches rows
 * by primary key.
 */
package com.melmemex.educshare.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update

interface GenericDao<T> {
    @Insert
    suspend fun insert(item: T)

    @Update
    suspend fun update(item: T)

    @Delete
    suspend fun delete(item: T)
}
