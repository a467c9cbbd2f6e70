/*
 * Tests DriveService against the GoogleStandIn server under Robolectric: uploads, a download with
 * removal, storage figures, failure notifications, and moving a class to the next service-account
 * key once the quota is exceeded. setUp starts the server with a 64 000-byte quota, points
 * "drive.root.url" and "fcm.url" at it, creates one key and builds a themed FragmentActivity for
 * DriveService to work in. Test files are written to the activity's cache directory and compared
 * byte for byte with what the server holds. tearDown stops the server, clears both properties and
 * resets Room and FirebaseStandIn.
 */
package com.melmemex.educshare.googleDrive

import android.app.NotificationManager
import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.SendInfos
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.AddNewDoc.AddNewDocFragment
import com.melmemex.educshare.ui.AddNewDoc.AddNewDocViewModel
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.google.GoogleStandIn

@RunWith(RobolectricTestRunner::class)
class DriveServiceTest {
    /**
     * Passed to the server in setUp; the storage test expects quota minus the 25 000 bytes it
     * uploads.
     */
    private val quota = 64_000L
    private lateinit var google: GoogleStandIn
    /**
     * Created by the server in setUp; every DriveService in these tests is built with it.
     */
    private lateinit var key: String
    private lateinit var activity: FragmentActivity
    private val doc = Document("1700000000042", "Intro", "Awa Diop", 3, 1.5, 0, "2024-03-01", "Cours", "Math", "UE1",
        true, 0, "u1", "EducShare/L1/Math/Cours/Intro.pdf", "f1", 1, ".pdf", "link")

    @Before
    fun setUp() {
        FirebaseStandIn.reset()
        google = GoogleStandIn.start(quota)
        // Both services use the same server; only the Drive root URL gets a trailing "/".
        System.setProperty("drive.root.url", google.url() + "/")
        System.setProperty("fcm.url", google.url())
        key = google.newServiceAccountKey("educshare-test", "drive1@educshare-test.iam.gserviceaccount.com")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() runs the lifecycle, so it is in place when Material
        // views are inflated.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        google.stop()
        System.clearProperty("drive.root.url")
        System.clearProperty("fcm.url")
        resetDatabase()
        FirebaseStandIn.reset()
    }

    /**
     * Byte i is i mod 251, so content cycles 0..250 (byte 251 is 0 again, byte 252 is 1), and a
     * byte-for-byte compare catches shifted or cut data.
     */
    private fun localFile(name: String, size: Int) =
        File(activity.cacheDir, name).apply { writeBytes(ByteArray(size) { (it % 251).toByte() }) }

    /**
     * Returns the notification posted under that id, or null if there is none.
     */
    private fun notification(id: Int) =
        shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(id)

    @Test
    fun uploadsTwoFilesAndReportsTheStorageLeft() {
        // The fragment is added without a container and held at CREATED, so it has a context and
        // lifecycle but no view is built.
        val fragment = AddNewDocFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "add")
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        // uploadFile takes a view model, which is tied to this fragment.
        val viewModel = AddNewDocViewModel().apply { addNewDocFragment = fragment }
        val pdf = localFile("Intro.pdf", 20_000)
        val image = localFile("avatar.jpg", 5_000)
        val drive = DriveService(activity, key)

        // uploadFile returns the Drive file id; !! fails the test on a null result.
        val id = runBlocking { drive.uploadFile(Uri.fromFile(pdf), "application/pdf", viewModel, doc, "CL1", 1) }!!
        // uploadFileToDrive returns a download link rather than an id.
        val link = runBlocking { drive.uploadFileToDrive(image, "image/jpeg", activity, "CL1", 1) }!!

        assertArrayEquals(pdf.readBytes(), google.fileBytes(id))
        // Notification 1 must end with the finished-upload text.
        assertEquals("Téléversement terminé", notification(1).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // The file id is the text after the link's fixed prefix.
        val linkId = link.substringAfter("https://drive.google.com/uc?export=download&id=")
        assertArrayEquals(image.readBytes(), google.fileBytes(linkId))
        // Storage is reported as total and remaining: 64 000 and 64 000 − (20 000 + 5 000) = 39
        // 000.
        assertEquals(listOf(quota, quota - 25_000), runBlocking { drive.getStorage() })
    }

    @Test
    fun downloadsAFileIntoDownloadsThenRemovesIt() {
        val drive = DriveService(activity, key)
        val pdf = localFile("Intro.pdf", 30_000)
        // The id is cut from the returned link after "id=".
        val id = runBlocking { drive.uploadFileToDrive(pdf, "application/pdf", activity, "CL1", 1) }!!
            .substringAfter("id=")
        var downloaded: Document? = null

        // The callback receives the document once the file is saved.
        runBlocking { drive.downloadFile(id, doc.location, activity, doc) { downloaded = it } }
        idle()
        // Saved under the public Downloads folder at doc.location, keeping its
        // EducShare/L1/Math/Cours path.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), doc.location)
        assertArrayEquals(pdf.readBytes(), file.readBytes())
        assertEquals(doc, downloaded)
        assertEquals(" Téléchargement terminé ...", ShadowToast.getTextOfLatestToast())

        // After removal the server no longer holds the bytes.
        drive.removeFile(id)
        assertNull(google.fileBytes(id))
    }

    @Test
    fun downloadOfAnUnknownIdOrOfADocumentWhoseIdEndsInLettersShowsTheFailure() {
        // Two downloads of an unknown id: the first document's id ends in 42, the second's in
        // letters.
        runBlocking { DriveService(activity, key).downloadFile("missing", doc.location, activity, doc) }
        runBlocking { DriveService(activity, key).downloadFile("missing", doc.location, activity, doc.copy(id = "DOC-00abc")) }
        idle()
        // The test expects one failure notification under id 42 and one under id 0.
        assertEquals(" Erreur de téléchargement", notification(42).extras.getCharSequence(NotificationCompat.EXTRA_SUB_TEXT).toString())
        assertEquals(" Erreur de téléchargement", notification(0).extras.getCharSequence(NotificationCompat.EXTRA_SUB_TEXT).toString())
    }

    @Test
    fun uploadPastTheQuotaMovesTheClassToTheNextKey() {
        val db = AppDatabase.getDatabase(activity)
        // A second key, under another account on the same server.
        val nextKey = google.newServiceAccountKey("educshare-test", "drive2@educshare-test.iam.gserviceaccount.com")
        runBlocking {
            db.jsonDao().insertJson(Json(1, key))
            db.jsonDao().insertJson(Json(2, nextKey))
        }
        // 100 000 bytes exceeds the 64 000-byte quota, so the upload cannot fit.
        val tooBig = localFile("Gros.pdf", 100_000)

        // A failed upload returns null rather than a link.
        assertNull(runBlocking { DriveService(activity, key).uploadFileToDrive(tooBig, "application/pdf", activity, "CL1", 1) })
        // The class switch is announced by a topic message, which may arrive after the call
        // returns, so the test polls for it.
        waitUntil("the FCM message") { google.messages("/topics/CL1").isNotEmpty() }

        val jsonIdRef = FirebaseDatabase.getInstance().getReference("classes/CL1/infos/jsonId")
        // The class's infos/jsonId now points at key row 2.
        assertEquals(2, jsonIdRef.get().result.getValue(Int::class.java))
        val message = JsonParser.parseString(google.messages("/topics/CL1").single()).asJsonObject
        val infos = Gson().fromJson(message.getAsJsonObject("data")["body"].asString, SendInfos::class.java)
        // The message names class "Json" and id "2", the row the class moved to.
        assertEquals("Json" to "2", infos.clazz to infos.id)
        assertEquals(nextKey, runBlocking { db.jsonDao().getJson(2) })
    }
}
