package com.melmemex.educshare.tools

import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.heartbeatinfo.b_2
import com.melmemex.educshare.fcm.MyFirebaseMessagingService

class BootReceiver  : android.content.BroadcastReceiver()
{
    /**
     * The intent's action is ignored, so every delivered broadcast starts the messaging service.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val serviceIntent = context?.let { Intent(it, MyFirebaseMessagingService::class.java) }
        // From Android O the service starts through b_2.t; older releases call startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (serviceIntent != null) {
                b_2.t(context, serviceIntent)
            }
        }else{
            context?.startService(serviceIntent)
        }
    }
}
