/*
 * Holds the "name" value that Gson reads from a send reply.
 */
package com.melmemex.educshare.fcm

import com.google.gson.annotations.SerializedName

data class FCMResponse(
    @SerializedName("name")
    val name: String
)
