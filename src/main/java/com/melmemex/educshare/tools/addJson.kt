/*
 * Inserts one Json item through the json DAO, logging any Exception under tag instead of
 * rethrowing it.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Json as JsonModel
import com.melmemex.educshare.db.AppDatabase

suspend fun addJson(item: JsonModel, tag: String, db: AppDatabase) {
    try {
        db.jsonDao().insert(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on add", e)
    }
}
