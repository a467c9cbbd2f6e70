/*
 * Room access to UE rows: lookup by ue_id, a listing ordered by ue_id, a wipe and a transactional
 * bulk replace.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melmemex.educshare.classes.Ue

@Dao
interface UeDao: GenericDao<Ue>{

    @Query("""
        SELECT * FROM ue
        WHERE ue_id = :id
        """)
    suspend fun getUe(id: String): Ue?

    @Query("""
        SELECT * FROM ue
        ORDER BY ue_id ASC
        """)
    suspend fun getAllUe(): List<Ue>

    @Query("""
        DELETE FROM ue
    """)
    suspend fun deleteAll()

    // Replaces all stored UEs with the given list
    @Transaction
    suspend fun insertUes(ues: List<Ue>){
        // Because the table is wiped before inserting, an empty list leaves the table empty rather
        // than unchanged.
        deleteAll()
        ues.forEach { insert(it) }
    }
}
