/*
 * Deletes one Category through the category DAO; an Exception is logged under tag and swallowed,
 * so the caller cannot see the failure.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.melmemex.educshare.classes.Category as CategoryModel
import com.melmemex.educshare.db.AppDatabase

suspend fun removeCategory(item: CategoryModel, tag: String, db: AppDatabase) {
    try {
        db.categoryDao().delete(item)
    } catch (e: Exception) {
        Log.e(tag, "Error on remove", e)
    }
}
