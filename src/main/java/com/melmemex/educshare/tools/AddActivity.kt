/*
 * Inserts an item via the activities DAO, logging rather than rethrowing any failure.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun addActivity(item: Any, tag: String, db: AppDatabase) {
    try{
        // Erased generics leave this cast unchecked for the item's type.
        val dao = db.activitiesDao() as GenericDao<Any>
        dao.insert(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on add", e)
    }
}
