/*
 * Room access to stored categories: lookup by id, an id-ordered listing, a wipe and a bulk
 * replace.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melmemex.educshare.classes.Category

@Dao
interface CategoryDao: GenericDao<Category>{
    @Query("DELETE FROM categories")
    suspend fun deleteAll()

    @Query("""
        SELECT * FROM category
        WHERE id = :id
    """)
    suspend fun getCategory(id:String): Category?

    @Query("""
        SELECT * FROM categories
        ORDER BY category_id ASC
    """)
    suspend fun getAllCategory(): List<Category>

    // Replaces all stored categories with the given list
    @Transaction
    suspend fun insertCategories(categories: List<Category>){
        // Running inside @Transaction, the wipe and inserts commit together, so a failed insert
        // leaves the old categories in place.
        deleteAll()
        categories.forEach { insert(it) }
    }
}
