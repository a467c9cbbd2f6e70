/*
 * Updates one Ue through the ue DAO, logging any Exception under tag rather than letting it reach
 * the caller.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Ue as UeModel
import com.melmemex.educshare.db.AppDatabase

suspend fun changeUe(item: UeModel, tag: String, db: AppDatabase) {
    try {
        db.ueDao().update(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on change", e)
    }
}
