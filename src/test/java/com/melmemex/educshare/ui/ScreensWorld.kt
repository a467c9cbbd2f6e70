/*
 * Builds the shared world for the screen tests. Its constructor resets Firebase, goes online,
 * points Drive and FCM at a GoogleStandIn server, stores user u1 of class C1 in preferences, and
 * seeds three documents in Drive, Room and Firebase, in that order, since each Document carries
 * the Drive file id. MainActivity is built lazily by open and reused by later opens, and rows,
 * roomDoc, firebase and downloaded read back what the tests check. close must run after every test
 * because the system properties, the database and Firebase outlive the instance.
 */
package com.melmemex.educshare.ui

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.resetDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import stubs.google.GoogleStandIn

/**
 * A class (authCode C1) with its user u1 signed in, Drive and FCM behind the GoogleStandIn, three documents
 * stored in Firebase, Room and Drive, and MainActivity as the app opens it.
 */
class ScreensWorld {
    /**
     * Started before the other fields, since key and every Drive call below need its server.
     */
    val google: GoogleStandIn = GoogleStandIn.start(-1)
    /**
     * One service-account key serves both the Drive client in doc and the Json row the app reads
     * from Room.
     */
    val key: String = google.newServiceAccountKey("educshare-test", "drive@educshare-test.iam.gserviceaccount.com")
    val db: AppDatabase
    val me = User("u1", "Awa", "Diop", 0, "awa@example.com", "pw", "C1", "L1", "etudiant", 0, 0, "2024-01-01", "", false)
    val other = User("u2", "Moussa", "Ba", 0, "moussa@example.com", "pw", "C1", "L1", "etudiant", 0, 0, "2024-01-01", "", false)
    val docs: List<Document>
    /**
     * Stays unset until the first open, and close only tears the activity down when it exists.
     */
    lateinit var controller: ActivityController<MainActivity>

    init {
        FirebaseStandIn.reset()
        setOnline(true)
        // Downloads sit under the external storage, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        // Clears FileProvider roots cached by earlier tests, which would otherwise point at their
        // storage.
        forgetFileProviderRoots()
        // These properties are cleared in close, so they never leak into other test classes.
        System.setProperty("drive.root.url", google.url() + "/")
        System.setProperty("fcm.url", google.url())
        app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putString("userId", "u1")
            .putString("user_auth", "C1").putLong("lastFCM", System.currentTimeMillis()).commit()
        // The list order fixes the docs indices the tests use (0 Algebre, 1 Chimie, 2 Biologie);
        // it does not follow the id order.
        docs = listOf(
            doc("1700000000001", "Algebre lineaire", "Cours", "Math", 2.5, "u2"),
            doc("1700000000003", "Chimie organique", "TD", "PC", 0.5, "u2"),
            doc("1700000000002", "Biologie cellulaire", "Cours", "SVT", 4.0, "u1"),
        )
        db = AppDatabase.getDatabase(app)
        // Room is filled before any activity exists, so the first screen already finds the class
        // data; categories get ids c0 and c1, subjects s0 to s2.
        runBlocking {
            db.jsonDao().insertJson(Json(1, key))
            db.userDao().insert(me)
            db.userDao().insert(other)
            listOf("Cours", "TD").forEachIndexed { i, c -> db.categoryDao().insert(Category("c$i", c)) }
            listOf("Math", "PC", "SVT").forEachIndexed { i, s -> db.subjectDao().insert(Subject("s$i", s)) }
            docs.forEach { db.docsDao().insert(it) }
        }
        val firebase = FirebaseDatabase.getInstance()
        firebase.getReference("users").child("u1").setValue(me)
        firebase.getReference("users").child("u2").setValue(other)
        // Each document is stored under its own id in class C1, the path the tests read counts
        // from.
        docs.forEach { firebase.getReference("classes/C1/documents").child(it.id).setValue(it) }
    }

    private fun doc(id: String, title: String, category: String, subject: String, size: Double, author: String): Document {
        // A separate Drive client authenticates with the same key and sends its requests to the
        // GoogleStandIn server.
        val drive = Drive.Builder(NetHttpTransport(), JacksonFactory.getDefaultInstance(),
            GoogleCredential.fromStream(key.byteInputStream()).createScoped(setOf("https://www.googleapis.com/auth/drive")))
            .setRootUrl(google.url() + "/").build()
        val fileId = drive.files().create(com.google.api.services.drive.model.File().setName("$title.pdf"),
            ByteArrayContent("application/pdf", "%PDF $title".toByteArray())).execute().id
        val name = if (author == "u1") "Awa Diop" else "Moussa Ba"
        // Every document starts with the same counts, and its location is
        // EducShare/C1/subject/category/title.pdf under the class of me.
        return Document(id, title, name, 3, size, 1, "12/03/2024", category, subject, "UE1", true, 2, author,
            "EducShare/${me.clas}/$subject/$category/$title.pdf", fileId, 1, ".pdf", "")
    }

    fun downloaded(doc: Document) =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), doc.location)

    /**
     * Reads .result immediately, so this relies on the get() task having completed by the time it
     * returns.
     */
    fun firebase(path: String): Any? = FirebaseDatabase.getInstance().getReference(path).get().result.value

    /**
     * Returns null while the document is missing from Room, which waitUntil conditions handle with
     * ?.
     */
    fun roomDoc(id: String) = runBlocking { db.docsDao().getDocument(id) }

    /** Opens MainActivity and navigates its nav host to [destination]; returns the fragment shown. */
    fun <T : Fragment> open(destination: Int, args: Bundle? = null): T {
        // setup() drives the activity through create, start and resume.
        if (!::controller.isInitialized) controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findNavController(R.id.nav_host_fragment_content_main).navigate(destination, args)
        idle()
        // Pops every intent the activity started while opening, so later checks of
        // nextStartedActivity only see new ones.
        while (shadowOf(controller.get()).nextStartedActivity != null) Unit
        return shown()
    }

    fun <T : Fragment> shown(): T = controller.get().screen()

    /** The rows the RecyclerView shows, laid out as on screen. */
    fun rows(list: RecyclerView): List<View> {
        // RecyclerView only creates child rows once it is measured and laid out; a 4000-pixel
        // height leaves room for every row in these lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun close() {
        // The finally block stops the server and resets shared state even when tearing down the
        // activity throws.
        try {
            if (::controller.isInitialized) controller.pause().stop().destroy()
        } finally {
            google.stop()
            System.clearProperty("drive.root.url")
            System.clearProperty("fcm.url")
            resetDatabase()
            FirebaseStandIn.reset()
        }
    }
}
