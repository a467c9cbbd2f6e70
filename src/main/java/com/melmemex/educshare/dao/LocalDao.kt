/*
 * Room access to local file records: named insert, update and delete calls alongside the inherited
 * ones, plus removal and lookup by docId.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melmemex.educshare.classes.Local

@Dao
interface LocalDao:GenericDao<Local>{
    @Update
    suspend fun updateLocal(localFile: Local)

    @Insert
    suspend fun insertLocal(localFile: Local)

    @Delete
    suspend fun deleteLocal(localFile: Local)

    /**
     * Deletes by column value rather than by entity, so the caller needs no Local object.
     */
    @Query("""
          DELETE FROM local 
          WHERE docId = :docId
    """)
    suspend fun deleteLocalByDocId(docId:String)

    @Query("""SELECT * FROM local WHERE docId = :id""")
    suspend fun getLocal(id:String): String?
}
