/*
 * Broadcast receiver that, for whatever intent it gets, builds an intent for
 * MyFirebaseMessagingService and starts it, as a foreground service from Android O and with
 * startService before that.
 */
package com.melmemex.educshare.tools

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.melmemex.educshare.fcm.MyFirebaseMessagingService

class BroadcastReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val serviceIntent = context?.let { Intent(it, MyFirebaseMessagingService::class.java) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The nested lets run the start only when both the intent and context are non-null.
            serviceIntent?.let { context?.let { it1 -> ContextCompat.startForegroundService(it1, it) } }
        }else{
            context?.startService(serviceIntent)
        }
    }
}
