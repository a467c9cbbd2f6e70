/*
 * Inserts an item via the category DAO; callers get no signal if it fails.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun addCategory(item: Any, tag: String, db: AppDatabase) {
    try{
        val dao = db.categoryDao() as GenericDao<Any>
        dao.insert(item)
    }
    catch (e: Exception) {
        // Caught exceptions are logged under the caller's tag, then dropped.
        Log.e(tag, "Error on add", e)
    }
}
