/*
 * Room access to likes: the row for a given docs_id and a listing of all likes, newest first by
 * created_at.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import com.melmemex.educshare.classes.Like

@Dao
interface LikesDao: GenericDao<Like>{
    @Query("""
        SELECT * FROM likes
        WHERE docs_id = :docsId
    """)
    suspend fun getLikes(docsId:String): Like

    @Query("""
        SELECT * FROM likes
        ORDER BY created_at DESC
    """)
    suspend fun getAllLikes(): List<Like>
}
