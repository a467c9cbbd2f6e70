/*
 * Room access to the shared_pref table holding Json entities: named insert, update and delete
 * calls alongside the inherited ones, a lookup by sp_id, a full listing and a wipe.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melmemex.educshare.classes.Json

@Dao
interface JsonDao: GenericDao<Json> {
    @Insert
    suspend fun insertJson(json: Json)

    @Query("""
        SELECT * FROM shared_pref
        WHERE sp_id = :id
    """)
    suspend fun getJson(id:Int): String

    @Query("""
        SELECT * FROM shared_pref
    """)
    suspend fun getAllJson(): List<String>

    @Query("""
        DELETE FROM shared_pref
    """)
    suspend fun deleteAll()

    @Update
    suspend fun updateJson(json: Json)

    @Delete
    suspend fun deleteJson(json: Json)
}
