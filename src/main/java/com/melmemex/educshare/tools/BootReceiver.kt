/*
 * Broadcast receiver that, for whatever intent it gets, builds an intent for
 * MyFirebaseMessagingService from the received context and starts that service with the start call
 * suited to the running Android release.
 */
package com.melmemex.educshare.tools

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.melmemex.educshare.fcm.MyFirebaseMessagingService

class BootReceiver  : android.content.BroadcastReceiver()
{
    override fun onReceive(context: Context?, intent: Intent?) {
        // The let makes serviceIntent null when context is null, so no service is started in that
        // case.
        val serviceIntent = context?.let { Intent(it, MyFirebaseMessagingService::class.java) }
        // From Android O the service starts through startForegroundService; older releases call startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Skips the foreground start when the intent could not be built.
            if (serviceIntent != null) {
                ContextCompat.startForegroundService(context, serviceIntent)
            }
        }else{
            context?.startService(serviceIntent)
        }
    }
}
