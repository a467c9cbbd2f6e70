/*
 * Inserts an item via the likes DAO, with failures only logged under the caller-supplied tag.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun addLike(item: Any, tag: String, db: AppDatabase) {
    try{
        val dao = db.likesDao() as GenericDao<Any>
        dao.insert(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on add", e)
    }
}
