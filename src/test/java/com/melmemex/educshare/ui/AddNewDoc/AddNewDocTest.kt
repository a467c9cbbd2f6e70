/*
 * Drives AddNewDocFragment inside a signed-in MainActivity. GoogleStandIn serves Drive with a 10
 * MB quota and FCM, and setUp seeds Firebase and Room with one Drive key and one category, subject
 * and UE. Files reach the screen in three ways: a file_uri argument as from another app's share,
 * the choose button, or the compose picker. The button and picker are answered through pick(). The
 * tests check the prefilled title and spinners, the storage bar, full uploads that land in Drive,
 * Firebase, Room and FCM, and each check that refuses a send. tearDown stops the server, clears
 * its system properties and resets both databases.
 */
package com.melmemex.educshare.ui.AddNewDoc

import android.app.Activity
import android.content.Intent
import android.widget.Spinner
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.SendInfos
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.googleDrive.DriveService
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.PickedFiles
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.click
import com.melmemex.educshare.ui.forgetFileProviderRoots
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.lastDialogMessage
import com.melmemex.educshare.ui.launchMain
import com.melmemex.educshare.ui.open
import com.melmemex.educshare.ui.screen
import com.melmemex.educshare.ui.setOnline
import com.melmemex.educshare.ui.signIn
import com.melmemex.educshare.ui.waitUntil
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.google.GoogleStandIn

@RunWith(RobolectricTestRunner::class)
class AddNewDocTest {
    /**
     * One mebibyte in bytes, used for the quota and file sizes.
     */
    private val mb = 1024 * 1024
    private lateinit var google: GoogleStandIn
    private lateinit var key: String
    private val db get() = AppDatabase.getDatabase(app)
    /**
     * CL1 and L1 reappear below as the Firebase class node and the first folder of the Drive path.
     */
    private val awa = User("u1", "Awa", "Diop", 0, "awa@mail.com", "secret", "CL1", "L1", "Etudiant", 0, 0, "01/09/2024")
    private val root get() = FirebaseDatabase.getInstance().reference

    @Before
    fun setUp(): Unit = runBlocking {
        FirebaseStandIn.reset()
        // The argument is the Drive quota, so the storage total below reads 10 MB.
        google = GoogleStandIn.start(10L * mb)
        System.setProperty("drive.root.url", google.url() + "/")
        System.setProperty("fcm.url", google.url())
        // The offline test checks that this key's account still has zero usage at the end.
        key = google.newServiceAccountKey("educshare-test", "drive1@educshare-test.iam.gserviceaccount.com")
        PickedFiles.register()
        // One key with id 1, plus one category, subject and UE. Each spinner therefore has exactly
        // one real choice after its default entry.
        db.jsonDao().insertJson(Json(1, key))
        db.categoryDao().insert(Category("c1", "Cours"))
        db.subjectDao().insert(Subject("s1", "Math"))
        db.ueDao().insert(Ue("ue1", "UE1"))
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
     * Writes the user to Room and Firebase before signing in, then returns the launched
     * MainActivity.
     */
    private fun start(user: User): MainActivity {
        runBlocking { db.userDao().insert(user) }
        root.child("users").child(user.id).setValue(user)
        signIn(user)
        return launchMain()
    }

    /**
     * Reads every spinner entry through its adapter, including the default first one.
     */
    private fun Spinner.items() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    /**
     * Each spinner starts with a default entry, so a count above one means the class's choices
     * have loaded.
     */
    private fun AddNewDocFragment.ready() = waitUntil("spinners and user") {
        binding.spUe.adapter.count > 1 && binding.spSubject.adapter.count > 1 && binding.spDocumentType.adapter.count > 1
    }

    /**
     * Answers the picker the screen just launched. It first asserts the request was
     * ACTION_OPEN_DOCUMENT. It then returns RESULT_CANCELED for null, or RESULT_OK with the URI as
     * data, and idles so the fragment handles the result.
     */
    private fun MainActivity.pick(uri: android.net.Uri?) {
        val request = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        shadowOf(this).receiveResult(request, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            uri?.let { Intent().setData(it) })
        idle()
    }

    /** A file handed on through the app's own FileProvider, which the app reads as it would on a device. */
    private fun shared(name: String, bytes: ByteArray): android.net.Uri {
        forgetFileProviderRoots()
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        // The authority must match the provider declared for this package, the same one the
        // document details test checks.
        return FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", file)
    }

    /** A PDF of two pages, padded after its end to 512 KB. */
    private val twoPages = ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n" +
        "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n" +
        "4 0 obj <</Type /Page /Parent 2 0 R>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n").toByteArray().copyOf(524_288)

    @Test
    fun aFileComesFromAShareTheButtonOrTheComposePickerAndTheClassChoicesAndStorageShow() {
        val activity = start(awa)
        // Uploads a 3 MB file first so storage has usage to show: 3 of 10 MB gives progress 30.
        runBlocking { DriveService(activity, key).uploadFileToDrive(File(app.cacheDir, "old.pdf").apply { writeBytes(ByteArray(3 * mb)) }, "application/pdf", activity, "CL1", 1) }
        // A share from another app arrives with the file preselected.
        val screen = activity.open<AddNewDocFragment>(R.id.nav_new_doc, bundleOf("file_uri" to PickedFiles.add("Intro.pdf", ByteArray(2000)).toString()))
        screen.ready()
        // The total comes from Drive asynchronously, so the used figure and bar are read only
        // after it appears.
        waitUntil("storage") { screen.binding.mbTV2.text.toString() == "10 MB" }
        with(screen.binding) {
            assertEquals("Intro.pdf" to "Intro", tvFileStatus.text.toString() to etDocumentTitle.text.toString())
            assertEquals(listOf("Tous", "Cours"), spDocumentType.items())
            assertEquals(listOf("Non précisée", "Math"), spSubject.items())
            assertEquals(listOf("Non précisée", "UE1"), spUe.items())
            assertEquals("3 MB" to 30, mbTV1.text.toString() to myBar.progress)

            // The title is cleared before each pick, so the assertion proves the new file set it
            // again.
            etDocumentTitle.setText("")
            btnChooseFile.performClick()
            activity.pick(PickedFiles.add("Notes.v2.docx", ByteArray(10)))
            // Only the last extension is dropped: Notes.v2.docx gives Notes.v2.
            assertEquals("Notes.v2.docx" to "Notes.v2", tvFileStatus.text.toString() to etDocumentTitle.text.toString())

            etDocumentTitle.setText("")
            composeFilePicker.click()
            activity.pick(PickedFiles.add("Resume.txt", ByteArray(10)))
            assertEquals("Resume.txt" to "Resume", tvFileStatus.text.toString() to etDocumentTitle.text.toString())
            composeFilePicker.click()
            // A cancelled pick leaves the previous file in place.
            activity.pick(null)
            assertEquals("Resume.txt", tvFileStatus.text.toString())
        }
    }

    @Test
    fun twoDocumentsAreSharedToDriveFirebaseRoomAndTheClass() {
        val activity = start(awa)
        // The date pattern the document is expected to carry.
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        for ((n, name) in listOf("Intro.pdf", "TD1.pdf").withIndex()) {
            // The first is picked from the device's storage; the second, a PDF of two pages, arrives through
            // the app's own FileProvider, as a share of several files hands it on.
            val bytes = if (n == 0) ByteArray(524_288) { it.toByte() } else twoPages
            // Only the second pass hands a file_uri to the screen. The first opens empty and picks
            // through the button.
            val screen = activity.open<AddNewDocFragment>(R.id.nav_new_doc, if (n == 1) bundleOf("file_uri" to shared(name, bytes).toString()) else null)
            screen.ready()
            with(screen.binding) {
                if (n == 0) {
                    btnChooseFile.performClick()
                    activity.pick(PickedFiles.add(name, bytes, PickedFiles.STORAGE))
                }
                // Index 1 selects Cours, Math and UE1, the only real entry in each spinner.
                spDocumentType.setSelection(1); spSubject.setSelection(1); spUe.setSelection(1)
                idle()
                btnShareDocument.performClick()
            }
            // The fragment leaving the screen is the signal that the send finished.
            waitUntil("the screen to close") { activity.screen<androidx.fragment.app.Fragment>() !is AddNewDocFragment }
            assertEquals("Document envoyé avec succès !", ShadowToast.getTextOfLatestToast())
            // The class's documents grow by one per pass, so the first document must still be
            // there in the second pass.
            val docs = root.child("classes/CL1/documents").get().result.children.map { it.getValue(Document::class.java)!! }
            assertEquals(n + 1, docs.size)
            // Both names have one dot, so cutting at the first dot gives the same title the screen
            // produced.
            val doc = docs.single { it.title == name.substringBefore(".") }
            // Values the upload assigns (id, page count, file id, preview link) are copied from
            // the result. The size, the date and the Drive path built from level, subject,
            // category and title are fixed.
            assertEquals(Document(doc.id, doc.title, "Awa Diop", doc.pageCount, 0.5, 0, today, "Cours", "Math", "UE1",
                true, 1, "u1", "EducShare/L1/Math/Cours/${doc.title}.pdf", doc.fileId, 1, ".pdf", doc.previewLink), doc)
            // Drive must hold exactly the picked bytes, found through the fileId stored in
            // Firebase.
            assertArrayEquals(bytes, google.fileBytes(doc.fileId))
            if (n == 1) assertEquals(2, doc.pageCount)
            // Room is written asynchronously, so it is polled for n + 1 rows before the stored row
            // is compared with Firebase's.
            waitUntil("Room") { runBlocking { db.docsDao().getAllDocuments() }.size == n + 1 }
            assertEquals(doc, runBlocking { db.docsDao().getDocument(doc.id) })
            val act = root.child("classes/CL1/activities").get().result.children.map { it.getValue(Activities::class.java)!! }.single { it.docId == doc.id }
            assertEquals("Nouveau document" to "Diop Awa a envoyé \" ${doc.title}\" ", act.activityType to act.activityDescription)
            // The user's uploadCount in Firebase rises by one per upload.
            assertEquals(n + 1, root.child("users/u1/uploadCount").get().result.getValue(Int::class.java))
            waitUntil("FCM") {
                // Each FCM message carries a SendInfos as a JSON string in data.body. Matching on
                // the document and activity ids ignores messages from the earlier pass.
                google.messages("/topics/CL1").map { Gson().fromJson(JsonParser.parseString(it).asJsonObject.getAsJsonObject("data")["body"].asString, SendInfos::class.java) }
                    .filter { it.id == doc.id || it.id == act.id }.map { it.clazz }.toSet() == setOf("Document", "Activities")
            }
        }
    }

    @Test
    fun offlineAnEmptyFileAMissingFieldOrNoClassCodeSendNothingAndTheButtonsWorkAgain() {
        // An empty authCode gives a user without a class, which the last check expects to block
        // the send.
        val activity = start(awa.copy(authCode = ""))
        val screen = activity.open<AddNewDocFragment>(R.id.nav_new_doc, bundleOf("file_uri" to PickedFiles.add("Vide.pdf", ByteArray(0)).toString()))
        screen.ready()
        with(screen.binding) {
            // Offline is tried first, with the empty file still selected, so the network toast
            // comes before any file check.
            setOnline(false)
            btnShareDocument.performClick()
            assertEquals(app.getString(R.string.network), ShadowToast.getTextOfLatestToast())
            setOnline(true)
            btnShareDocument.performClick()
            waitUntil("empty file") { lastDialogMessage() == "Fichier corrompu" }
            btnChooseFile.performClick()
            activity.pick(PickedFiles.add("Cours1.pdf", ByteArray(100)))
            // A title of one space counts as missing.
            etDocumentTitle.setText(" ")
            btnShareDocument.performClick()
            waitUntil("missing field") { lastDialogMessage() == "Remplissez tous les champs !!!" }
            etDocumentTitle.setText("Cours1")
            btnShareDocument.performClick()
            waitUntil("no class code") { lastDialogMessage() == "Erreur de l'envoie !!!" }
            // After each refusal both buttons must be enabled again.
            assertTrue(btnShareDocument.isEnabled && btnChooseFile.isEnabled)
        }
        // None of the four attempts may reach Firebase's classes node or use Drive storage.
        assertEquals(false, root.child("classes").get().result.exists())
        assertEquals(0L, google.usage("drive1@educshare-test.iam.gserviceaccount.com"))
    }
}
