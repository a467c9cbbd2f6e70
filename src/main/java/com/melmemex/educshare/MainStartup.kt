/*
 * Loads the signed-in user's record and fills the navigation drawer header with it. run() returns
 * early when userId is the text "null" or is blank. Otherwise it reads the user from the database
 * into activity.userdata, which the header and the welcome toast both read. When the "lastFCM"
 * timestamp in shared preferences is more than 28 days old, it posts action 0 to the UI thread and
 * launches tools1.fetch. The new time is saved only after fetch returns.
 */
package com.melmemex.educshare

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.tools.tools1
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.launch

class MainStartup(
    private val activity: MainActivity,
    private val navView: NavigationView
) {

    suspend fun run() {

        if (activity.userId == "null") return
        // A blank one (logged out) stops it too; onStart then sends the user to the start screen.
        if (activity.userId.isBlank()) return
        val userDao = AppDatabase.getDatabase(activity).userDao()
        activity.userdata = userDao.getUser(activity.userId)

        val sharedPrefer = activity.sharedPreferences
        // The value defaults to 0 when it was never saved, so any current time minus 0 exceeds
        // 2.4192E9 and the first startup always counts as overdue.
        var latestUpdate = sharedPrefer.getLong("lastFCM", 0L)
        Log.i("d", latestUpdate.toString())

        // 28 days in milliseconds
        if (System.currentTimeMillis() - latestUpdate > 2.4192E9) {
            try {
                activity.runOnUiThread(ActivityActionRunnable(activity, 0))
            } catch (ex: Exception) {

            }

            activity.lifecycleScope.launch {
                tools1.fetch(activity, activity.userdata, sharedPrefer)
                // The time is stamped only after fetch completes, so a fetch that throws leaves
                // the old time and the next startup tries again.
                sharedPrefer.edit().putLong("lastFCM", System.currentTimeMillis())
                    .apply()
            }

        }

        // The header views must be touched on the UI thread, and this runs only after userdata has
        // been loaded above.
        activity.runOnUiThread {
            updateNavHeader(navView, activity)
        }
    }

    companion object {

        fun showWelcomeToast(activity: MainActivity) {
            welcomeToast(activity)
        }

        private fun welcomeToast(activity: MainActivity) {
            Toast.makeText(
                activity, "Welcome , " + activity.userdata.firstName, Toast.LENGTH_LONG
            ).show()
        }

        private fun updateNavHeader(navView: NavigationView, activity: MainActivity) {

            val userImg = navView.getHeaderView(0).findViewById<ImageView>(R.id.userPhoto)
            val userName = navView.getHeaderView(0).findViewById<TextView>(R.id.userNameTV)
            val userMail = navView.getHeaderView(0).findViewById<TextView>(R.id.userMailTV)

            activity.lifecycleScope.launch {
                try {
                    // Disk caching is off, so the avatar is fetched again on each load. Failures
                    // show ic_profile, and any exception thrown here is swallowed.
                    Glide.with(activity)
                        .load(activity.userdata.avatarId)
                        .error(R.drawable.ic_profile)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.ic_profile)
                        .override(Int.MIN_VALUE, Int.MIN_VALUE)
                        .dontAnimate()
                        .circleCrop()
                        .into(userImg)

                } catch (ignored: Exception) {
                }
            }

            userName.text = activity.userdata.lastName + ' ' + activity.userdata.firstName
            userMail.text = activity.userdata.email
        }
    }

}
