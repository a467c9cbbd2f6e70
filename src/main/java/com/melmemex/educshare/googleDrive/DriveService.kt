/*
 * Wraps a Google Drive client, signed in with a JSON credential key, for the app's file transfers:
 * downloading into the public Downloads folder, uploading picked documents, re-hosting an image
 * for display, reading the storage quota and deleting files. Transfers run on the IO dispatcher
 * and report through notifications on two channels made in the constructor, while results for the
 * screen go through DriveServiceTask or DriveUploadTask on the UI thread. Shared state is the
 * Drive client, the notification manager and the last download target held in file, which each
 * call to manageDir replaces. When Drive reports an exhausted quota, the uploads raise the group's
 * jsonId in Firebase Realtime Database so that a later attempt can use the next stored key.
 */
package com.melmemex.educshare.googleDrive

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.FileContent
import com.google.api.client.http.InputStreamContent
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.Permission
import com.google.firebase.Firebase
import com.google.firebase.database.database
import com.google.gson.Gson
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.tools.tools1
import com.melmemex.educshare.ui.AddNewDoc.AddNewDocViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * jsonKey is read as a Google credential stream, so it must hold the whole credential JSON and not
 * a path; a malformed key makes the constructor throw.
 */
class DriveService(private val context: Context, private val jsonKey: String) {
    private val driveService: Drive
    /**
     * Set by manageDir on each download and read in the download error handler, so it always names
     * the most recent download target of this instance.
     */
    private lateinit var file: File
    private val notificationManager: NotificationManager
    init {
        val transport = GoogleNetHttpTransport.newTrustedTransport()
        val jsonFactory = JacksonFactory.getDefaultInstance()
        // The full drive scope lets this client read, create, share and delete any file the
        // credential can reach.
        val credentials = GoogleCredential.fromStream(ByteArrayInputStream(jsonKey.toByteArray()))
            .createScoped(setOf("https://www.googleapis.com/auth/drive"))

        driveService = Drive.Builder(transport, jsonFactory, credentials)
            .setApplicationName("EducShare App")
            .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
            .build()
        // Both channels are registered here, before any method calls notify on them.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel("upload_channel", "Téléversement de fichiers")
        createNotificationChannel("download_channel", "Téléchargement de fichiers")
    }

    private fun createNotificationChannel(channelId:String, channelName:String){
        // Notification channels exist only from API 26; on older versions nothing is registered,
        // and the channel ids passed to the builders are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Splits location at the first "/" found at index 6 or later: the part before becomes a folder
     * under the public Downloads directory, and the rest becomes the file path inside it. For
     * "abcdefg/sub/x.pdf" the slash at index 7 gives folder "abcdefg" and file "sub/x.pdf". If no
     * slash sits at or after index 6, indexOf returns -1 and substring throws.
     */
    private fun manageDir(location:String):OutputStream?{
        val dirName = location.substring(0, location.indexOf("/",6))
        val externalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val dir = File(externalStorageDir, dirName)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw IOException("Impossible de créer le répertoire : ${dir.absolutePath}")
            }
        }
        val fileName = location.substring(location.indexOf("/",6)+1)
        // The file name may hold further folders, so its parent folders are created as well, and
        // an older file of the same name is deleted so the download starts from an empty file.
        file = File(dir, fileName)
        file.parentFile?.mkdirs()
        if (file.exists()) { try {file.delete() } catch (_:Exception){} }
        return file.outputStream()
    }

    /**
     * Streams a Drive file to disk while updating one progress notification, then marks it done,
     * shows a UI message and calls downloadSuccessful with the document. Any exception, from the
     * path split to the network read, ends in the outer catch, which posts an error notification.
     */
    suspend fun downloadFile(fileId: String, location: String, act: Activity, doc:Document, downloadSuccessful: (doc:Document)-> Unit  = {})  = withContext(Dispatchers.IO) {
        try{
            Log.i("Debut","ici")
            val activity = act
            // Tapping the finished notification reopens MainActivity with the document, both as a
            // serialized extra and as JSON in the app_state preferences. If building that intent
            // throws, a plain intent to MainActivity is used instead.
            val pendingIntent = try {
                activity.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putString("doc_notification",Gson().toJson(doc)).apply()
                val intent = Intent(act, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    val bundle = Bundle().apply { putSerializable("doc_notification", doc) }
                    putExtras(bundle)
                }
                PendingIntent.getActivity(context, 10, intent, PendingIntent.FLAG_IMMUTABLE)
            } catch (_: Exception){ PendingIntent.getActivity(context, 10, Intent(activity, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE) }
            Log.i("Debut","ici")

            // The notification id is whatever follows the first six characters of the document id,
            // parsed as an integer: an id ending in " 42" after those six characters gives 42. A
            // shorter or non-numeric tail throws, and the outer catch handles it.
            val notificationId = doc.id.substring(6).trim().toInt()
            val outputStream = manageDir(location)
            if (outputStream == null) {
                activity.runOnUiThread(DriveServiceTask(this@DriveService, 0))
                return@withContext
            }
            val request: Drive.Files.Get = driveService.files().get(fileId)
            val notificationBuilder = NotificationCompat.Builder(context, "download_channel").apply {
                setContentTitle(doc.title)
                setContentText("Téléchargement en cours...")
                setSmallIcon(android.R.drawable.stat_sys_download)
                setProgress(100, 0, false)
                setOngoing(true)
                setAutoCancel(true)
            }
            notificationManager.notify(notificationId, notificationBuilder.build())
            val inputStream = request.executeMediaAsInputStream()
            val buffer = ByteArray(1024)
            var totalBytesRead = 0
            val fileSize = driveService.files().get(fileId).setFields("size").execute().getSize()

            // Wall-clock seconds; the notification is rebuilt only when the second changes, at
            // most about once per second, however many 1024-byte chunks arrive in that time.
            var time = (System.currentTimeMillis()/1000).toInt()
            while (true) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) { break }
                outputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead
                // computed in Long so that files above ~21 MB do not overflow
                val progress = ((totalBytesRead * 100L) / fileSize).toDouble()

                if (time < (System.currentTimeMillis()/1000).toInt()) {
                    time = (System.currentTimeMillis()/1000).toInt()
                    notificationBuilder.setProgress(100, progress.toInt(), false)
                    notificationBuilder.setContentText("Téléchargement :$progress %")
                    notificationManager.notify(notificationId, notificationBuilder.build())
                }
            }
            // Posted as soon as the last chunk is written, before the output stream is closed
            // below.
            notificationBuilder.setContentText("Téléchargement terminé")
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            notificationManager.notify(notificationId, notificationBuilder.build())

            // Only an IOException from closing the streams or from the callback is caught here; it
            // replaces the finished notification with an error one under the same id.
            try {
                activity.runOnUiThread(DriveServiceTask(this@DriveService, 1))
                notificationBuilder.setContentText("Téléchargement terminé")
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)

                outputStream.close()
                notificationManager.notify(notificationId, notificationBuilder.build())
                // Runs on the IO dispatcher, not the main thread, so a callback that touches views
                // has to switch threads itself.
                downloadSuccessful(doc)
                inputStream.close()
            } catch (e: IOException) {
                Log.i("er",e.toString())
                activity.runOnUiThread(DriveServiceTask(this@DriveService, 2))
                Log.e("DriveServiceHelper", "Error downloading file: ${e.message}")
                notificationBuilder
                    .setContentText("Erreur de téléchargement")
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .setAutoCancel(true)
                notificationManager.notify(notificationId, notificationBuilder.build())
                return@withContext
            }
        }catch (e: Exception){
            Log.i("er",e.toString())
            val notificationBuilder = NotificationCompat.Builder(context, "download_channel").apply {
                if (::file.isInitialized) setStyle(NotificationCompat.BigTextStyle().bigText("Supprimez le fichier ${file.name}  situé dans ${file.path}  puis relancez le téléchargement"))
                setProgress(0, 0, false)
                setOngoing(false)
                setSmallIcon(android.R.drawable.stat_notify_error)
                setAutoCancel(true)
                setSubText(" Erreur de téléchargement")
            }
            // The id may be what failed above: one whose tail is not a number gets notification 0.
            val notificationId = doc.id.drop(6).trim().toIntOrNull() ?: 0
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Returns [limit, limit − usage] in bytes, or null on any failure. A missing limit or usage
     * counts as 0, so a 16 000 byte limit with 10 000 used gives [16000, 6000], and a missing
     * limit with 10 000 used gives [0, −10000].
     */
    suspend fun getStorage(): List<Long>? {
            try {
                return withContext(Dispatchers.IO) {
                    val aboutStorage = driveService.about().get().setFields("storageQuota").execute()
                    val storageLimit = aboutStorage.storageQuota.limit ?: 0
                    val storageUsage = aboutStorage.storageQuota.usage ?: 0
                    val storageAvailable = storageLimit - storageUsage
                    Log.i("liste storage", listOf(storageLimit, storageAvailable).toString())
                    listOf(storageLimit, storageAvailable)
                }
            } catch (e: Exception) {
                e.message?.let { Log.i("liste storage", it) }
                return null
            }
    }

    /**
     * Downloads the whole file into memory, uploads it again as a new JPEG named after the source
     * id in the Drive root, shares that copy, and returns a direct view link to it. Each call
     * creates another copy; any failure returns null.
     */
    suspend fun getThumbnailLink(fileId: String): String? {
            try {
                return withContext(Dispatchers.IO) {
                    val fullOutputStream = ByteArrayOutputStream()
                    driveService.files().get(fileId)
                        .setAlt("media") // Demander le téléchargement complet
                        .executeMediaAndDownloadTo(fullOutputStream)
                    val byteArray = fullOutputStream.toByteArray()
                    fullOutputStream.close()
                    val fileMetadata = com.google.api.services.drive.model.File().apply {
                        setName("FullImage_${fileId}.jpg")
                        setParents(listOf("root")) // Enregistrer dans la racine du Drive
                    }
                    val mediaContent = ByteArrayContent("image/jpeg", byteArray)
                    val file = driveService.files().create(fileMetadata, mediaContent)
                        .setFields("id")
                        .execute()
                    // Anyone with the link can read the copy, but it does not show up in searches.
                    val permission = Permission()
                        .setAllowFileDiscovery(false)
                        .setType("anyone") // Ou "user" pour des utilisateurs spécifiques
                        .setRole("reader") // Permettre uniquement la lecture

                    driveService.permissions().create(file.id, permission).execute()
                    "https://drive.google.com/uc?export=view&id=${file.id}"
                }
            } catch (e: Exception) {
                println(e)
                return null
            }
    }

    /**
     * Returns true whether or not the delete succeeded, because every exception is discarded. It
     * makes a blocking network call, so it must not run on the main thread.
     */
    fun removeFile(fileId: String):Boolean{
        try {
            driveService.files().delete(fileId).execute()
        }catch (_:Exception){}
        return true
    }

    /**
     * Copies the picked document into the cache, uploads it in resumable chunks while a progress
     * notification updates, shares it with anyone as reader, and returns the new file id. Every
     * failure returns null; network and quota failures also report to the screen through
     * DriveUploadTask.
     */
    suspend fun uploadFile(uri: Uri, mimeType: String, viewModel: AddNewDocViewModel, doc:Document, authCode:String, jsonId:Int): String? = withContext(Dispatchers.IO) {
            // Drive names the file after the last segment of the content URI, or "file" when there
            // is none.
            val fileMetadata = com.google.api.services.drive.model.File().apply{ setName(uri.lastPathSegment?:"file") }
            var pendingIntent: PendingIntent? = null
            // pendingIntent is assigned inside a coroutine on the fragment activity's
            // lifecycleScope, so the finished notification gets the value held at that moment.
            viewModel.addNewDocFragment.requireActivity().lifecycleScope.launch {
                    val intent = Intent(viewModel.addNewDocFragment.requireActivity(), MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        val bundle = Bundle().apply { putSerializable("doc_notification", doc) }
                        val sharedPreferences = viewModel.addNewDocFragment.requireActivity().getSharedPreferences("app_state", Context.MODE_PRIVATE)
                        sharedPreferences.edit().putString("doc_notification",Gson().toJson(doc)).apply()
                        sharedPreferences.edit().putString("code",Gson().toJson(doc)).apply()
                        putExtras(bundle)
                    }
                    pendingIntent = PendingIntent.getActivity(context, 10, intent, PendingIntent.FLAG_IMMUTABLE)
                }
                val inputStream = context.contentResolver.openInputStream(uri)
                // The temp file has one fixed name, so each upload overwrites the previous copy.
                // If the URI cannot be opened, the stream is null and an empty file is uploaded.
                val tempFile = File(context.cacheDir, "temp_upload_file")
                FileOutputStream(tempFile).use { outputStream -> inputStream?.copyTo(outputStream) }
                inputStream?.close()

            val mediaContent = FileContent(mimeType, tempFile)
            val request = driveService.files().create(fileMetadata, mediaContent)

                var notificationBuilder = NotificationCompat.Builder(context, "upload_channel").apply {
                    setContentTitle(doc.title)
                    setContentText("Téléversement en cours...")
                    setSmallIcon(android.R.drawable.stat_sys_upload)
                    setProgress(100, 0, true)
                    setOngoing(true)
                    setAutoCancel(true)
                }
                // Every upload uses notification id 1, so a new upload replaces the notification
                // of an earlier one.
                notificationManager.notify(1, notificationBuilder.build())

                val mediaHttpUploader = request.mediaHttpUploader
                // Direct upload is turned off, so the uploader sends the file in chunks and calls
                // the listener after each one; uploader.progress runs from 0 to 1, and 0.37 shows
                // as 37%.
                mediaHttpUploader.setDirectUploadEnabled(false)
                mediaHttpUploader.setProgressListener(MediaHttpUploaderProgressListener { uploader ->
                    val progress = (uploader.progress * 100).toInt()
                    notificationBuilder.setProgress(100, progress, false)
                        .setContentText("Téléversement : $progress%")
                    notificationManager.notify(1, notificationBuilder.build())
                })
                try {
                    val file = request.execute()
                    val permission = Permission()
                        .setAllowFileDiscovery(false)
                        .setType("anyone") // Ou "user" pour des utilisateurs spécifiques
                        .setRole("reader") // Permettre uniquement la lecture
                    driveService.permissions().create(file.id, permission).execute()

                    notificationBuilder
                        .setContentText("Téléversement terminé")
                        .setProgress(0, 0, false)
                        .setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                    notificationManager.notify(1, notificationBuilder.build())
                    return@withContext file.id
                } catch (e: Exception) {
                    notificationBuilder
                        .setContentText("Erreur de téléversement")
                        .setProgress(0, 0, false)
                        .setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_notify_error)
                        .setAutoCancel(true)
                    notificationManager.notify(1, notificationBuilder.build())
                    Log.i("error", e.toString())
                    // Messages are compared in upper case, so "unable to resolve" in any case
                    // counts as a failed host lookup.
                    if (e.message?.uppercase(Locale.ROOT)?.contains("Unable to resolve".uppercase(Locale.ROOT)) == true) {
                        viewModel.addNewDocFragment.requireActivity().runOnUiThread(DriveUploadTask(viewModel, 2))
                        return@withContext null
                    }
                    // On a quota error the group moves to the next stored key only if the local
                    // table holds more keys than jsonId: with jsonId 2 and three rows, Firebase
                    // gets 3. With two rows, only DriveUploadTask code 3 runs.
                    if (e.message?.trim()?.uppercase(Locale.ROOT)?.contains("QuotaExceeded".trim().uppercase(Locale.ROOT)) == true) {
                        val jsonList = AppDatabase.getDatabase(viewModel.addNewDocFragment.requireContext()).jsonDao().getAllJson()
                        if (jsonList.size > jsonId) {
                            Firebase.database.getReference("classes").child(authCode).child("infos").child("jsonId").setValue((jsonId + 1)).addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    viewModel.addNewDocFragment.requireActivity().runOnUiThread(DriveUploadTask(viewModel, 0))
                                } else {
                                    viewModel.addNewDocFragment.requireActivity().runOnUiThread(DriveUploadTask(viewModel, 1))
                                }
                            }
                        } else {
                            viewModel.addNewDocFragment.requireActivity().runOnUiThread(DriveUploadTask(viewModel, 3))
                        }
                    }
                    // The Firebase write finishes later, so this attempt still returns null and
                    // only the listener tells the screen whether a retry can work.
                    null
                }
        }

    /**
     * Uploads a local file, shares it with anyone as reader, and returns a direct download link.
     * Only IOException is caught here; any other exception reaches the caller.
     */
    suspend fun uploadFileToDrive(localFile: File, mimeType: String, activity: Activity, authCode:String, jsonId:Int): String? {
                try {
                    return withContext(Dispatchers.IO) {
                        val fileMetadata = com.google.api.services.drive.model.File().apply { setName(localFile.name) }
                        val fileInputStream = FileInputStream(localFile)
                        val mediaContent = InputStreamContent(mimeType, fileInputStream)

                        // use closes the stream whether create() returns or throws.
                        val file = fileInputStream.use { driveService.files().create(fileMetadata, mediaContent).setFields("id").execute() }
                        val fileId = file.id
                        val permission = Permission()
                        permission.setType("anyone").setRole("reader")
                        driveService.permissions().create(fileId, permission).execute()
                        "https://drive.google.com/uc?export=download&id=$fileId"
                    }
                } catch (e: IOException) {
                    // A failure without a message cannot be classified, so it only logs and
                    // returns null.
                    if (e.message == null) { Log.e("erreur ", e.message.toString()); return null }
                    // Same key rollover as in uploadFile, except that a successful write also
                    // syncs the new key entry through Service.
                    if (e.message?.trim()?.uppercase(Locale.ROOT)?.contains("QuotaExceeded".trim().uppercase(Locale.ROOT)) == true) {
                        val jsonList = AppDatabase.getDatabase(context).jsonDao().getAllJson()
                        if (jsonList.size > jsonId) {
                            val ref = Firebase.database.getReference("classes").child(authCode).child("infos").child("jsonId")
                            val service = Service(activity.applicationContext,authCode)
                            ref.setValue((jsonId + 1)).addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // Since the list size is above jsonId, index jsonId is
                                        // valid: with jsonId 1 and three rows, Json(2,
                                        // jsonList[1]) is inserted.
                                        val newItem = Json((jsonId + 1), jsonList[jsonId])
                                        service.syncDataAndSendFcm(newItem, ActionType.INSERT, AppDatabase.getDatabase(activity.applicationContext).jsonDao(), ref, "Json") }
                                    // Posted as soon as the Firebase write succeeds, without
                                    // waiting for the sync coroutine launched above.
                                    activity.runOnUiThread(DriveServiceTask(this@DriveService, 4))
                                } else {
                                    activity.runOnUiThread(DriveServiceTask(this@DriveService, 5))
                                }
                            }
                        } else {
                            activity.runOnUiThread(DriveServiceTask(this@DriveService, 3))
                        }
                        Log.e("erreur ", e.message.toString()); return null
                    }
                    // Any other IOException, such as a network failure, is only logged.
                    Log.e("erreur ", e.message.toString()); return null
                }
            }

    // The bodies of the toasts and messages above, run on the UI thread through DriveServiceTask
    // and DriveUploadTask.
    companion object {
        /**
         * with(driveService) gives each helper access to the private context, so the toast uses
         * the same Context the service was built with.
         */
        @JvmStatic fun showRetryDownloadToast(driveService: DriveService) = with(driveService) {
            Toast.makeText(context, "Relancez le téléchargement svp  ...", Toast.LENGTH_LONG).show()
        }
        @JvmStatic fun showDownloadDoneToast(driveService: DriveService) = with(driveService) {
            Toast.makeText(context, " Téléchargement terminé ...", Toast.LENGTH_LONG).show()
        }
        @JvmStatic fun showDownloadFailedToast(driveService: DriveService) = with(driveService) {
            Toast.makeText(context, " Echec de téléchargement ...", Toast.LENGTH_LONG).show()
        }
        @JvmStatic fun showStorageFullMessage(driveService: DriveService) = with(driveService) {
            tools1.showMsg("Votre groupe vient d'épuiser 16GB ... Contactez le support technique pour avoir plus de stockage...", context)
        }
        @JvmStatic fun showQuotaRetryMessage(driveService: DriveService) = with(driveService) {
            tools1.showMsg("Votre groupe vient d'épuiser 16GB ... Relancez l'envoie svp...", context)
        }
        @JvmStatic fun showSupportErrorToast(driveService: DriveService) = with(driveService) {
            Toast.makeText(context, "Erreur... Contactez le support technique", Toast.LENGTH_LONG).show()
        }
        /**
         * The overloads that take the view model report through the add-document fragment or its
         * handleFirebaseError, not through the service's context.
         */
        @JvmStatic fun showQuotaRetryError(viewModel: AddNewDocViewModel) {
            viewModel.handleFirebaseError("Votre groupe vient d'épuiser 16GB ... Relancez l'envoie svp...")
        }
        @JvmStatic fun showSupportErrorToast(viewModel: AddNewDocViewModel) {
            Toast.makeText(viewModel.addNewDocFragment.requireContext(), "Erreur... Contactez le support technique", Toast.LENGTH_LONG).show()
        }
        @JvmStatic fun showNetworkToast(viewModel: AddNewDocViewModel) {
            Toast.makeText(viewModel.addNewDocFragment.requireContext(), R.string.network, Toast.LENGTH_LONG).show()
        }
        @JvmStatic fun showStorageFullError(viewModel: AddNewDocViewModel) {
            viewModel.handleFirebaseError("Votre groupe vient d'épuiser 16GB ... Contactez le support technique pour avoir plus de stockage...")
        }
    }
}
