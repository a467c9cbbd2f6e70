/*
 * Provides the app's static helpers, all in the companion object so callers use them without an
 * instance. They cover zipping shared files into the cache, copying a class's Firebase Realtime
 * Database nodes into the local AppDatabase, resolving MediaStore URIs, rendering PDF previews,
 * checking connectivity, building thumbnail addresses, showing result dialogs and matching a new
 * document's extracted text against stored rows. createZipFile relies on getFileFromUri to turn
 * each content URI into a file path. verifyDoc relies on getPdfPreview and falls back to decoding
 * the stream as an image. fetch reads each section under classes/<authCode>, plus the top-level
 * users node, and writes each one through its own DAO and two keys into SharedPreferences.
 */
package com.melmemex.educshare.tools

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.BitmapText
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.ui.AddNewDoc.AddNewDocFragment
import kotlinx.coroutines.tasks.await
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

public class  tools1 {


    companion object{

        enum class ActionType {
            INSERT, UPDATE, DELETE
        }

        /**
         * Returns a zip in the app cache that holds every URI resolving to an existing file, or
         * null when any step throws. URIs that resolve to no file, or to a missing one, are
         * skipped without error, so the archive can be empty.
         */
        fun createZipFile(fileUris: ArrayList<Uri>, context: Context): File? {

            return try {
                // Create a zip file in the cache directory
                val sharedFolder = File(context.cacheDir, "document ${System.currentTimeMillis()}.zip")
                // use closes the whole stream chain, which writes the zip's closing directory.
                // Because sharedFolder is returned only after this block ends, the file is
                // complete when the caller gets it.
                ZipOutputStream(BufferedOutputStream(FileOutputStream(sharedFolder))).use { zipOut ->
                    // A name already in the archive gets a number in front: "1_cours.pdf"
                    val names = mutableSetOf<String>()
                    for (fileUri in fileUris) {
                        // Convert the URI to a file and add it to the zip
                        val file = getFileFromUri(context, fileUri)
                        if (file != null && file.exists()) {
                            FileInputStream(file).use { fis ->
                                var name = file.name
                                var n = 0
                                // n restarts at 0 for each file. For three URIs that all resolve
                                // to files named cours.pdf, the entries become cours.pdf,
                                // 1_cours.pdf and 2_cours.pdf: the third tries 1_cours.pdf first,
                                // finds it taken and moves on to 2.
                                while (!names.add(name)) name = "${++n}_${file.name}"
                                val zipEntry = ZipEntry(name)
                                zipOut.putNextEntry(zipEntry)
                                // copyTo streams the bytes in chunks, so a large file is not held
                                // in memory. closeEntry then finishes this entry before the next
                                // one starts.
                                fis.copyTo(zipOut)
                                zipOut.closeEntry()
                            }
                        }
                    }
                }
                sharedFolder
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


        // Syncs every node of the user's class into the local database; a failing node
        // is logged and the next one is still fetched.
        suspend fun fetch(
            act: AppCompatActivity,
            userdata: User,
            sharedPreferences: SharedPreferences
        ) {
            try {
                // Every section except users is read under classes/<authCode>, so the user's
                // authCode chooses which class is copied locally.
                val firebaseDatabase = Firebase.database.getReference("classes").child(userdata.authCode)
                val savedDocuments = ArrayList<Document>()
                try {
                    val documentsSnapshot = firebaseDatabase.child("documents").get().await()
                    val db = AppDatabase.getDatabase(act)
                    // The get above runs before this delete. If the download throws, the old
                    // document rows stay. If it succeeds with no documents node, the table is left
                    // empty.
                    db.docsDao().deleteAllDocuments()

                    if (!documentsSnapshot.exists()) {
                        Log.e("Firebase", "No documents found for class:")
                    }
                    else {

                        // Iterate through documents node
                        for (docSnapshot in documentsSnapshot.children) {
                            val docId = docSnapshot.key ?: continue

                            // A child whose value can't be mapped to Document gives null and is
                            // skipped by the let below.
                            val docData = docSnapshot.getValue(Document::class.java)
                            docData?.let {
                                savedDocuments.add(it)
                                // This insert has no try of its own. If it throws, the rest of the
                                // documents section stops at that child, while the sections below
                                // still run.
                                db.docsDao().insert(
                                    it
                                )
                                Log.i("Database", "Document saved successfully: ")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }

                // Unlike the other sections, likes are not cleared first. Existing rows stay, and
                // a repeated key fails its own insert only.
                try {

                    val likes = firebaseDatabase.child("likes").get().await()
                    val db = AppDatabase.getDatabase(act)
                    if (!likes.exists()) {
                        Log.e("Firebase", "No likes found for class:")
                    }
                    else{
                        for (like in likes.children) {
                            val docId = like.key ?: continue

                            val likeData = like.getValue(Like::class.java)
                            likeData?.let {
                                try {
                                    db.likesDao().insert(
                                        it
                                    )
                                } catch (e: Exception) {
                                    e.message?.let { message -> Log.e(" erreur jk", message) }
                                }
                                Log.i("Database", "Document saved successfully: $likeData}")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }


                try {

                    // jsons clears its table only after the get succeeds, then inserts each child
                    // in its own try, so one failing row is logged and the loop goes on.
                    val json = firebaseDatabase.child("jsons").get().await()
                    val db = AppDatabase.getDatabase(act)
                    db.jsonDao().deleteAll()


                    if (!json.exists()) {
                        Log.e("Firebase", "No documents found for class: ")
                    }
                    else{

                        // Inside the loop, json names the child, not the whole snapshot of the
                        // same name.
                        for (json in json.children) {
                            Log.e("he", json.toString())
                            val docId = json.key ?: continue

                            val comData = json.getValue(Json::class.java)
                            comData?.let {
                                try {
                                    db.jsonDao().insertJson(
                                        it
                                    )
                                } catch (e: Exception) {
                                    e.message?.let { message -> Log.e(" erreur jk", message) }
                                }
                                Log.i("Database", "Document saved successfully: $comData}")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }



                try {

                    // Users come from the top-level users node, not from the class, so every user
                    // stored there is copied into the local table whatever their class.
                    val userFetch = Firebase.database.getReference("users").get().await()
                    val db = AppDatabase.getDatabase(act)
                    db.userDao().deleteAll()


                    if (!userFetch.exists()) {
                        Log.e("Firebase", "No user found for class: ")
                    }
                    else{

                        for (user in userFetch.children) {
                            Log.e("users", user.toString())
                            val docId = user.key ?: continue

                            val comData = user.getValue(User::class.java)
                            comData?.let {
                                try {
                                    db.userDao().insert(
                                        it
                                    )
                                } catch (e: Exception) {
                                    e.message?.let { message -> Log.e(" erreur jk", message) }
                                }
                                Log.i("Database", "user saved successfully: ")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving users: ${e.message}")
                }



                try {

                    val classFetch = firebaseDatabase.child("activities").get().await()
                    val db = AppDatabase.getDatabase(act)
                    db.activitiesDao().deleteAll()


                    if (!classFetch.exists()) {
                        Log.e("Firebase", "No documents found for class: ")
                    }
                    else{

                        for (doc in classFetch.children) {
                            val docId = doc.key ?: continue

                            // A null mapping is logged at info level and skipped. Each insert has
                            // its own try, so one bad row doesn't stop the others.
                            val comData = doc.getValue(Activities::class.java)
                            if (comData==null){
                                Log.i("Database", "activity : $doc}")
                            }
                            else {
                                try {
                                    db.activitiesDao().insert(
                                        comData
                                    )
                                } catch (e: Exception) {
                                    e.message?.let { message -> Log.e(" erreur jk", message) }
                                }
                                Log.i("Database", "activity saved successfully: $comData}")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }


                try {

                    // Like likes, comments are not cleared first, so rows from earlier syncs stay
                    // and each insert fails on its own.
                    val commentsSnapshot = firebaseDatabase.child("comments").get().await()
                    val db = AppDatabase.getDatabase(act)

                    if (!commentsSnapshot.exists()) {
                        Log.e("Firebase", "No documents found for class: ")
                    }
                    else{

                        // Comments are grouped under one child node per parent entry
                        for (activitiy in commentsSnapshot.children) {
                            // comments/A/c1 and comments/A/c2 give two Comment inserts. The outer
                            // key A is only walked through and is not stored.
                            for (docSnapshot in activitiy.children) {
                                val docId = docSnapshot.key ?: continue

                                val comData = docSnapshot.getValue(Comment::class.java)
                                if (comData==null){
                                    Log.i("Database", "activity : $activitiy}")
                                }
                                else {
                                    try {
                                        db.commentDao().insert(
                                            comData
                                        )
                                    } catch (e: Exception) {
                                        e.message?.let { message -> Log.e(" erreur jk", message) }
                                    }
                                    Log.i("Database", "activity saved successfully: $comData}")
                                }
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }



                try {

                    // categories, ues and matieres each clear their table once the get succeeds,
                    // then insert every mappable child in its own try.
                    val classFetch = firebaseDatabase.child("categories").get().await()
                    val db = AppDatabase.getDatabase(act)

                    db.categoryDao().deleteAll()

                    if (!classFetch.exists()) {
                        Log.e("Firebase", "No documents found for class: ")
                    }
                    else{

                        for (doc in classFetch.children) {
                            val docId = doc.key ?: continue

                            val comData = doc.getValue(Category::class.java)
                            if (comData==null){
                                Log.i("Database", "activity : $doc}")
                            }
                            else {
                                try {
                                    db.categoryDao().insert(
                                        comData
                                    )
                                } catch (e: Exception) {
                                    e.message?.let { message -> Log.e(" erreur jk", message) }
                                }
                                Log.i("Database", "activity saved successfully: $comData}")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }




                try {

                    val classFetch = firebaseDatabase.child("ues").get().await()
                    val db = AppDatabase.getDatabase(act)

                    db.ueDao().deleteAll()

                    if (!classFetch.exists()) {
                        Log.e("Firebase", "No documents found for class: ")
                    }
                    else{

                        for (doc in classFetch.children) {
                            val docId = doc.key ?: continue

                            val comData = doc.getValue(Ue::class.java)
                            if (comData==null){
                                Log.i("Database", "activity : $doc}")
                            }
                            else {
                                try {
                                    db.ueDao().insert(
                                        comData
                                    )
                                } catch (e: Exception) {
                                    e.message?.let { message -> Log.e(" erreur jk", message) }
                                }
                                Log.i("Database", "activity saved successfully: $comData}")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }




                try {

                    // Children of matieres are stored as Subject rows through subjectDao.
                    val classFetch = firebaseDatabase.child("matieres").get().await()
                    val db = AppDatabase.getDatabase(act)

                    db.subjectDao().deleteAll()

                    if (!classFetch.exists()) {
                        Log.e("Firebase", "No documents found for class: ")
                    }
                    else{

                        for (doc in classFetch.children) {
                            val docId = doc.key ?: continue

                            val comData = doc.getValue(Subject::class.java)
                            if (comData==null){
                                Log.i("Database", "activity : $doc}")
                            }
                            else {
                                try {
                                    db.subjectDao().insert(
                                        comData
                                    )
                                } catch (e: Exception) {
                                    e.message?.let { message -> Log.e(" erreur jk", message) }
                                }
                                Log.i("Database", "activity saved successfully: $comData}")
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
                }

                try {
                    // jsonId is written only when the node exists, so when it is absent the
                    // earlier preference value stays. A value that can't be read as Int stores 1.
                    val jsonId = firebaseDatabase.child("infos").child("jsonId").get().await()

                    if (jsonId.exists()) {
                        val sharedPrefEdit = sharedPreferences.edit()
                        // apply writes the preference in the background and does not report
                        // failure.
                        sharedPrefEdit.putInt("jsonId", jsonId.getValue(Int::class.java)?:1).apply()
                    }
                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving jsonId: ${e.message}")
                }

                try {
                    val jsonId = firebaseDatabase.child("infos").child("messenger").get().await()

                    if (jsonId.exists()) {
                        val sharedPrefEdit = sharedPreferences.edit()
                        // A messenger value that isn't a String is stored as an empty string.
                        sharedPrefEdit.putString("messenger", jsonId.getValue(String::class.java)?:"").apply()
                    }
                } catch (e: Exception) {
                    Log.e("Firebase", "Error fetching and saving messengerId: ${e.message}")
                }
            } catch (e: Exception) {
                // Any other failure ends the sync silently
            }

        }





        /**
         * Looks up a Downloads entry by display name and returns the content URI of the first
         * matching row. It returns null when nothing matches or the query gives no cursor.
         */
        fun findUriInMediaStore(context: Context, fileName: String): Uri? {
            val projection = arrayOf(MediaStore.Downloads._ID)

            val selection = "${MediaStore.Downloads.DISPLAY_NAME}=?"
            // Only the part after the first slash is matched: "docs/cours.pdf" searches for
            // "cours.pdf" and "a/b/c.pdf" for "b/c.pdf". With no slash, indexOf gives -1, so
            // substring(0) keeps the whole name.
            val selectionArgs = arrayOf(fileName.substring(fileName.indexOf("/") + 1))
            Log.i("", fileName.substring(fileName.indexOf("/") + 1))

            context.contentResolver.query(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null // No need for sorting if you only expect one result
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID))
                    // The result is the Downloads collection URI with the row's _ID appended.
                    return ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id)
                }
            }
            return null
        }

        /**
         * Reads the DATA column, a file system path, for uri and wraps it in a File. It returns
         * null when the query gives no cursor or no row. The File may not exist, which is why
         * createZipFile checks exists() before reading.
         */
        fun getFileFromUri(context: Context, uri: Uri): File? {
            val projection = arrayOf(MediaStore.Files.FileColumns.DATA)

            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no DATA column. Nothing
                    // here catches that, and in createZipFile it turns the whole zip result into
                    // null.
                    val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
                    val filePath = cursor.getString(columnIndex)
                    // A row without a path gives null, as no row does.
                    return filePath?.let { File(it) }
                }
            }
            return null
        }


        /**
         * Renders page 0 of the file at uri into a bitmap at the page's own size. It returns null
         * when the fragment has no context, the descriptor can't be opened, or rendering throws,
         * for example for a file that isn't a PDF.
         */
        fun getPdfPreview(uri: Uri, addNewDocFragment: AddNewDocFragment): Bitmap? {
            try {
                // context is null when the fragment isn't attached.
                val context = addNewDocFragment.context ?: return null

                val contentResolver: ContentResolver = context.contentResolver

                val fileDescriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "r")
                // use closes the descriptor also when the file is not a PDF or rendering fails.
                fileDescriptor?.use {
                    val pdfRenderer = PdfRenderer(it)

                    // Open the first page
                    val page: PdfRenderer.Page = pdfRenderer.openPage(0)

                    // Get the page dimensions
                    val pageWidth = page.width
                    // Width and height are the page size in points. An A4 page gives about 595 by
                    // 842 pixels, which at 4 bytes per pixel in ARGB_8888 is roughly 2 MB.
                    val pageHeight = page.height

                    // Create a Bitmap to render the page
                    val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)

                    // Render the page onto the bitmap
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                    // Close the page and renderer
                    page.close()
                    pdfRenderer.close()
                    fileDescriptor.close()

                    return bitmap
                }
                return null
            } catch (e: Exception) {
                // No preview when the file cannot be rendered
            }
            return null
        }



        /**
         * Returns true only when the active network reports the INTERNET capability. That
         * capability says the network is meant to reach the internet, not that it has been
         * validated.
         */
        fun isInternetAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // No active network, or no capabilities for it, gives false.
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /**
         * Builds a thumbnail address for the file id with its width set to size, 1200 by default.
         * For example, link("abc", 300) puts w300 and abc into the query.
         */
        fun link(id: String, size: Int=1200):String
        {
            return "https://drive.google.com/thumbnail?sz=w${size}&id=$id"
        }

        /**
         * Shows a modal dialog titled Résultat with msg as its body and one Ok button that closes
         * it through dismissDialog. context must carry a Material Components theme, as
         * MaterialAlertDialogBuilder needs one.
         */
        fun showMsg(msg: String, context: Context)
        {
            MaterialAlertDialogBuilder(context).setTitle("Résultat")
                .setIcon(R.drawable.key)
                .setPositiveButton("Ok") { di, which -> dismissDialog(di, which) }.setMessage(
                    msg
                ).create().show()

        }

        // Dismiss handler of showMsg's button; DialogClickRouter calls it too.
        fun dismissDialog(di: DialogInterface, which: Int) {
            di.dismiss()
        }

        /**
         * Thumbnail request for Glide's thumbnail slot: the image at imageUrl sized down by
         * sampleSize, with imageID as its error image.
         */
        fun decodeBitmapFromImageUrl(context: Context, sampleSize: Int, imageID: Int, imageUrl: String): RequestBuilder<Drawable> {
            // Glide accepts a size multiplier only between 0 and 1, so sampleSize must be 1 or
            // more. With sampleSize 4, the image loads at a quarter of the target size.
            return Glide.with(context).load(imageUrl).sizeMultiplier(1f / sampleSize).error(imageID)
        }

        /**
         * Returns null when the trimmed text of bitmapText matches a stored BitmapText row that
         * has a non-blank docId, and true otherwise. It never returns false.
         */
        @Throws(IOException::class)
        suspend fun verifyDoc(
            bitmapText: BitmapText,
            addNewDocFragment: AddNewDocFragment,
            uri: Uri,
            type: String
        ): Boolean? {


            // A PDF gets its first page rendered. Other types are decoded as images when that
            // render gives nothing. A PDF that fails to render stays without a preview.
            var preview = getPdfPreview(uri, addNewDocFragment)
            if( preview==null && !type.contains("pdf")){
                val inputStream: InputStream? = addNewDocFragment.context?.contentResolver?.openInputStream(uri)
                // decodeStream gives null for data it can't decode, so preview can still be null
                // after this.
                preview = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()
            }

            if(preview!=null) {
            val stream = ByteArrayOutputStream();
            preview.compress(Bitmap.CompressFormat.PNG, 60, stream)
            val imageBytes= stream.toByteArray();
            Base64.encodeToString(imageBytes,Base64.DEFAULT)}

            // requireActivity throws when the fragment is detached, and the exception reaches the
            // caller.
            val bitmapTexts = AppDatabase.getDatabase(addNewDocFragment.requireActivity() )
                .bitmapTextDao().getAllBitmapText()
            var docIds= ""
            for(t in bitmapTexts)
            {
                val tt = t.txt.trim()
                // Stored rows with blank text never match, so a blank bitmapText finds nothing.
                // Stored " Cours 1 " matches a new "Cours 1" after trimming, but "cours 1"
                // doesn't, since the comparison is case-sensitive.
                if(!(tt.isEmpty()) && (tt.equals(bitmapText.txt.trim())))
                {
                    // When several rows match, docIds ends up as the docId of the last one. Only
                    // whether it is blank matters below.
                    docIds = t.docId
                }
            }

            // A match whose stored docId is blank still leads to true, because only a non-blank
            // docId returns null.
            if(docIds.trim().isNotEmpty()){
                return null
            }
            return true



        }
    }
}
