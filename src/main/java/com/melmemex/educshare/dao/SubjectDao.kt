/*
 * Room access to subjects: lookup by subj_id, an id-ordered listing, a wipe and a transactional
 * bulk replace.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melmemex.educshare.classes.Subject

@Dao
interface SubjectDao: GenericDao<Subject>{
    @Query("DELETE FROM subjects")
    suspend fun deleteAll()

    @Query("""
        SELECT * FROM subjects
        WHERE subj_id = :id
    """)
    suspend fun getSubject(id:String): Subject?

    @Query("""
        SELECT * FROM subjects
        ORDER BY subj_id ASC
    """)
    suspend fun getAllSubject(): List<Subject>

    // Replaces all stored subjects with the given list
    @Transaction
    suspend fun insertSubjects(subjects: List<Subject>){
        // A duplicate key in the list makes insert throw, and @Transaction then restores the old
        // rows, including those the wipe removed.
        deleteAll()
        subjects.forEach { insert(it) }
    }
}
