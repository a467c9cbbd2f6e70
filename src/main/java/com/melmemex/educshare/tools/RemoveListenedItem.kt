package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.db.AppDatabase

/**
 * Remove element from local database
 *
 * @param obj Element that will be removed from local database
 * @param tag String that will be used as log tag for error messages
 * @param db Database that will be used to delete the element
 */
suspend fun removeListenedItem(obj: Any, tag: String, db: AppDatabase){
    // Failures are logged and swallowed, so callers cannot tell whether the delete happened.
    try {
        db.ueDao().delete(obj as Ue)
    } catch (e: Exception) {
        Log.e(tag, "Error on remove", e)
    }
}
