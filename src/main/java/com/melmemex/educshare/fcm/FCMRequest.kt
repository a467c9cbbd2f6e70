/*
 * Wraps an FCMMessage under the JSON key "message" for Gson.
 */
package com.melmemex.educshare.fcm

import com.google.gson.annotations.SerializedName

data class FCMRequest(
    @SerializedName("message")
    val message: FCMMessage
)
