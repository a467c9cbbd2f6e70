/*
 * Deletes one Subject through the subject DAO; an Exception is only logged under tag, so callers
 * get no failure signal.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Subject as SubjectModel
import com.melmemex.educshare.db.AppDatabase

suspend fun removeSubject(item: SubjectModel, tag: String, db: AppDatabase) {
    try {
        db.subjectDao().delete(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on remove", e)
    }
}
