/*
 * Inserts one Subject through the subject DAO; an Exception is only logged under tag and never
 * reaches the caller.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Subject as SubjectModel
import com.melmemex.educshare.db.AppDatabase

suspend fun addSubject(item: SubjectModel, tag: String, db: AppDatabase) {
    try {
        db.subjectDao().insert(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on add", e)
    }
}
