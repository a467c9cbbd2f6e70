/*
 * Updates an item via the activities DAO; failures are logged under the caller's tag, not
 * rethrown.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun changeActivity (item: Any, tag: String, db: AppDatabase) {
    try{
        val dao = db.activitiesDao() as GenericDao<Any>
        dao.update(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on change", e)
    }
}
