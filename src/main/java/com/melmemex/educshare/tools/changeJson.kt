/*
 * Updates one Json item through the json DAO; an Exception is logged under tag and not rethrown.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Json as JsonModel
import com.melmemex.educshare.db.AppDatabase

suspend fun changeJson(item: JsonModel, tag: String, db: AppDatabase) {
    try {
        db.jsonDao().update(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on change", e)
    }
}
