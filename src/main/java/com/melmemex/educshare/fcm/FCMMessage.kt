/*
 * Describes one outgoing messaging payload for Gson: the topic property is written under the key
 * "token", data under "data", and the optional Android settings are omitted when null.
 */
package com.melmemex.educshare.fcm

import com.google.gson.annotations.SerializedName

data class FCMMessage(
    @SerializedName("token")
    val topic: String,
    @SerializedName("data")
    val data: NotificationData,
    @SerializedName("android")
    val android: Android? = null
) {
    data class Android(
        @SerializedName("priority")
        val priority: String,
        @SerializedName("data")
        val notify: AndroidNotification
    )
}
