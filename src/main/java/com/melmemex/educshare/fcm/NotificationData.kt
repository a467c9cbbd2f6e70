package com.melmemex.educshare.fcm

import com.google.gson.annotations.SerializedName

/**
 * The data payload of a message. FCM data values are strings, so body carries the SendInfos as
 * JSON text.
 */
data class NotificationData(
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String
)
