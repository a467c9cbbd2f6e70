/*
 * Deletes an item via the likes DAO, logging and swallowing any exception it raises.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun removeLike(item: Any, tag: String, db: AppDatabase) {
    try{
        val dao = db.likesDao() as GenericDao<Any>
        dao.delete(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on remove", e)
    }
}
