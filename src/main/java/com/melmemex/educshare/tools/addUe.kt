/*
 * Inserts one Ue through the ue DAO, swallowing any Exception after logging it under tag.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Ue as UeModel
import com.melmemex.educshare.db.AppDatabase

suspend fun addUe(item: UeModel, tag: String, db: AppDatabase) {
    try {
        db.ueDao().insert(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on add", e)
    }
}
