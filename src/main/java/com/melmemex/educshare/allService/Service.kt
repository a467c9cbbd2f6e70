/*
 * Saves an item through its DAO, then broadcasts the change as JSON to the FCM topic named by
 * authCode. extractId picks the item's identifier, which goes into a SendInfos payload with the
 * class name, the database reference, the action, the show flag, the body and the user id stored
 * in shared preferences. The message is sent on the IO dispatcher, so callers must run inside a
 * coroutine.
 */
package com.melmemex.educshare.allService

import android.content.Context
import android.util.Log
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.BitmapText
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.SendInfos
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.fcm.sendFCMMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Service(
    private val context: Context,
    private val authCode: String
) {
    /**
     * Maps each supported model to the field used as its id: Like and BitmapText report their
     * docId, and Json's id is turned into text. Any other type throws IllegalArgumentException
     * after the DAO write has already run.
     */
    private fun <T> extractId(item: T): String = when (item) {
        is User -> item.id
        is Subject -> item.id
        is Category -> item.id
        is Ue -> item.id
        is Comment -> item.commentId
        is Like -> item.docId
        is Activities -> item.id
        is Document -> item.id
        is BitmapText -> item.docId
        is Json -> item.id.toString()
        else -> throw IllegalArgumentException("Type non supporté")
    }

    // Applies the change locally, then notifies the class topic via FCM
    suspend fun <T> syncDataAndSendFcm(
        item: T,
        action: ActionType,
        dao: GenericDao<T>,
        reference: DatabaseReference,
        clazzName: String,
        show:Boolean = false,
        titleForFCM: String = "",
        body: String = ""
    ) {
        // Exceptions from the DAO are caught and dropped, so the FCM message still goes out when
        // the local write fails.
        try {
            when (action) {
                ActionType.INSERT -> dao.insert(item)
                ActionType.UPDATE -> dao.update(item)
                ActionType.DELETE -> dao.delete(item)
            }
        } catch (e: Exception) {
        }
        // A missing userId becomes an empty string.
        val userId = context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("userId", "") ?: ""
        val id = extractId(item)
        val infos = SendInfos(id, clazzName, reference.toString(), action,show, body, userId)
        withContext(Dispatchers.IO) {
            sendFCMMessage(
                "/topics/$authCode",context, titleForFCM, Gson().toJson(infos)
            )
            Log.i("Attente", Gson().toJson(infos))
            val json = Gson().toJson(infos)
            Log.i(" Avant : ", json)
            // Parses the JSON back into SendInfos only to log its reference field.
            val result = Gson().fromJson(json, SendInfos::class.java).reference
            Log.i("Apres : ", result)
        }
    }
}
