/*
 * Ends a user's session in two separate steps. run() deletes every stored document from the app
 * database, then posts an ActivityActionRunnable with code 1 to the activity's UI thread. logout()
 * stops the messaging service, finishes the main activity and opens StartActivity.
 */
package com.melmemex.educshare

import android.content.Intent
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.fcm.MyFirebaseMessagingService

class LogoutTask(private val activity: MainActivity) {

    suspend fun run() {
        val docsDao = AppDatabase.getDatabase(activity).docsDao()
        docsDao.deleteAllDocuments()
        // The database work stays in the calling coroutine, and only the follow-up action moves to
        // the UI thread.
        activity.runOnUiThread(ActivityActionRunnable(activity, 1))
    }

    companion object {

        fun logout(activity: MainActivity) {
            logoutNow(activity)
        }

        private fun logoutNow(activity: MainActivity) {
            activity.serviceIntent = Intent(
                activity, MyFirebaseMessagingService::class.java
            )  // create the intent
            activity.stopService(
                activity.serviceIntent
            )  // stop the service explicitly
            activity.finish()
            activity.startActivity(
                Intent(
                    activity, StartActivity::class.java
                )
            )
        }

    }

}
