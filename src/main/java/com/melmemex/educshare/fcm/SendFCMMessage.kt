package com.melmemex.educshare.fcm

import android.content.Context
import android.util.Log
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.GenericUrl
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.gson.Gson
import com.melmemex.educshare.db.AppDatabase
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends title and body as a data message to `to` (e.g. "/topics/<authCode>") through FCM HTTP v1,
 * with the service-account key of the first Json row. The endpoint base is the system property
 * fcm.url, by default Google's. Returns the message name, or null when the send failed.
 */
suspend fun sendFCMMessage(to: String, context: Context, title: String, body: String): String? = withContext(Dispatchers.IO) {
    try {
        val key = AppDatabase.getDatabase(context).jsonDao().getJson(1)
        val credential = GoogleCredential.fromStream(ByteArrayInputStream(key.toByteArray()))
            .createScoped(listOf("https://www.googleapis.com/auth/firebase.messaging"))
        val url = System.getProperty("fcm.url", "https://fcm.googleapis.com") +
                "/v1/projects/${credential.serviceAccountProjectId}/messages:send"
        val request = FCMRequest(FCMMessage(to, NotificationData(title, body)))
        val response = NetHttpTransport().createRequestFactory(credential)
            .buildPostRequest(GenericUrl(url), ByteArrayContent.fromString("application/json; charset=UTF-8", Gson().toJson(request)))
            .execute()
        Gson().fromJson(response.parseAsString(), FCMResponse::class.java).name
    } catch (e: Exception) {
        Log.e("FCM", "Envoi impossible : ${e.message}")
        null
    }
}
