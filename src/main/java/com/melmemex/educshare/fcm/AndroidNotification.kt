/*
 * Holds a sound value that Gson reads and writes under the key "sound".
 */
package com.melmemex.educshare.fcm

import com.google.gson.annotations.SerializedName

data class AndroidNotification(
    @SerializedName("sound")
    val sound: String
)
