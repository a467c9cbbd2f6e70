/*
 * Room access to documents: a newest-first listing, a doc_id lookup that returns null when nothing
 * matches, and a full wipe.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import com.melmemex.educshare.classes.Document

@Dao
interface DocumentDao: GenericDao<Document>{

    @Query("""
        SELECT * FROM documents
        ORDER BY created_at DESC
        """)
    suspend fun getAllDocuments(): List<Document>

    @Query("""
        SELECT * FROM documents
        WHERE doc_id = :id
        """)
    suspend fun getDocument(id:String): Document?

    @Query("""
        DELETE FROM documents
    """)
    suspend fun deleteAllDocuments()
}
