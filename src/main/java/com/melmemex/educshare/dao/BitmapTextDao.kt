/*
 * Room access to the bitmap_text table: a per-document lookup, a full listing and a full wipe, on
 * top of the shared insert, update and delete.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import com.melmemex.educshare.classes.BitmapText

@Dao
interface BitmapTextDao:GenericDao<BitmapText>{

    @Query("""
        SELECT * FROM bitmap_text
        WHERE docId = :docId
    """)
    suspend fun getBitmapText(docId:String): String?


    @Query("""
        SELECT * FROM bitmap_text
    """)
    suspend fun getAllBitmapText(): List<BitmapText>

    @Query("""
        DELETE FROM bitmap_text
    """)
    suspend fun deleteAll()
}
