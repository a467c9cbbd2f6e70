/*
 * Deletes an item via the comment DAO; exceptions are logged, not propagated to the caller.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase

@Suppress("UNCHECKED_CAST")
suspend fun removeComment(item: Any, tag: String, db: AppDatabase) {
    try{
        val dao = db.commentDao() as GenericDao<Any>
        dao.delete(item)
    }
    catch (e: Exception) {
        Log.e(tag, "Error on remove", e)
    }
}
