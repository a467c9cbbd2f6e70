/*
 * Updates one Subject through the subject DAO; a failing update is logged under tag and the caller
 * is not told.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Subject as SubjectModel
import com.melmemex.educshare.db.AppDatabase

suspend fun changeSubject(item: SubjectModel, tag: String, db: AppDatabase) {
    try {
        db.subjectDao().update(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on change", e)
    }
}
