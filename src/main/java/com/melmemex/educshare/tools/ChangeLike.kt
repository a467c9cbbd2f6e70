/*
 * Updates an item via the likes DAO; failures are only logged, so callers cannot detect them.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun changeLike (item: Any, tag: String, db: AppDatabase) {
    try{
        val dao = db.likesDao() as GenericDao<Any>
        dao.update(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on change", e)
    }
}
