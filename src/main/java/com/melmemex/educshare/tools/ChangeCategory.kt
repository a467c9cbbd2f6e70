/*
 * Updates an item via the category DAO, logging and swallowing any exception.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun changeCategory(item: Any, tag: String, db: AppDatabase) {
    try{
        // A DAO that is not a GenericDao throws here and is caught below.
        val dao = db.categoryDao() as GenericDao<Any>
        dao.update(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on change", e)
    }
}
