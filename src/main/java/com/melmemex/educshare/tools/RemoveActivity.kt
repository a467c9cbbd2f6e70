/*
 * Deletes an item via the activities DAO, logging any exception under the caller's tag.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun removeActivity(item: Any, tag: String, db: AppDatabase) {
    try{
        val dao = db.activitiesDao() as GenericDao<Any>
        dao.delete(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on remove", e)
    }
}
