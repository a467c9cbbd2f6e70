/*
 * Room access to comments: lookup by comment id, an id-ordered listing, and deletion of either all
 * rows or a chosen set of ids.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melmemex.educshare.classes.Comment

@Dao
interface CommentDao : GenericDao<Comment> {

    @Query("""
        SELECT * FROM comments
        WHERE comment_id = :id
    """)
    suspend fun getComment(id:String): List<Comment>


    @Query("""
        SELECT * FROM comments
        ORDER BY comment_id ASC
    """)
    suspend fun getAllComment(): List<Comment>


    @Query("""
        DELETE FROM comments
    """)
    suspend fun deleteAll()

    /**
     * Room expands :ids into one placeholder per element, so a list of two ids becomes IN (?, ?).
     */
    @Transaction
    @Query("""
        DELETE FROM comments
        WHERE comment_id IN (:ids)
    """)
    suspend fun deleteThese(ids:List<String>)
}
