/*
 * Tests DocsDescriptionsFragment opened through ScreensWorld, using one document by the signed-in
 * user and one by another user. seed() writes two comments and two activities to both Room and
 * Firebase under class C1. open() navigates with the document as argument and waits for the
 * comments adapter before a test reads the screen. The tests cover the details view and downloads
 * with counters and a prompt on repeat. They also cover opening and sharing through the
 * FileProvider, deletion by the author, and sending, replying to and removing comments. The rest
 * cover the empty and offline guards, preview loading, and callbacks being released on close.
 */
package com.melmemex.educshare.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.SendInfos
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DocsDescriptionsFragmentTest {
    private lateinit var w: ScreensWorld
    private lateinit var mine: Document
    private lateinit var theirs: Document
    private lateinit var f: DocsDescriptionsFragment
    /**
     * Both comments hang on document 1700000000002, the id of mine. k1 is by another user and k2
     * by the signed-in u1, which the remove tests rely on.
     */
    private val seeded = listOf(
        Comment("k1", "1700000000002", "10/03/2024", "Tres clair, merci", "u2", "Moussa Ba"),
        Comment("k2", "1700000000002", "11/03/2024", "Le chapitre 2 arrive", "u1", "Awa Diop"),
    )
    /**
     * The comment activity points at k2, while the document activity has no comment id. Removing
     * k2 must remove the first, and deleting the document must remove the second.
     */
    private val commentActivity = Activities("1700000000102", 2, "Nouveau commentaire", "Awa a commenté", "", "1700000000002", "k2", "", "u1")
    private val docActivity = Activities("1700000000101", 1, "Nouveau document", "Awa a partagé", "", "1700000000002", "", "", "u1")

    @Before
    fun seed() {
        w = ScreensWorld()
        mine = w.docs[2]
        theirs = w.docs[1]
        val firebase = FirebaseDatabase.getInstance()
        // Room and Firebase get the same rows, so the screen and the Firebase assertions start
        // from one state.
        runBlocking {
            seeded.forEach { w.db.commentDao().insert(it) }
            w.db.activitiesDao().insert(docActivity)
            w.db.activitiesDao().insert(commentActivity)
        }
        seeded.forEach { firebase.getReference("classes/C1/comments/${it.docId}/${it.commentId}").setValue(it) }
        listOf(docActivity, commentActivity).forEach { firebase.getReference("classes/C1/activities/${it.id}").setValue(it) }
    }

    @After
    fun close() = w.close()

    private fun open(doc: Document) {
        // Stores the fragment for the helpers. A set adapter is taken as the comments having
        // loaded.
        f = w.open(R.id.nav_docs_descriptions, bundleOf("doc" to doc))
        waitUntil("the comments") { f.binding.commentsList.adapter != null }
    }

    /** The system reports a network, which is when the screen builds its DriveService. */
    private fun networkAvailable() {
        val manager = app.getSystemService(android.net.ConnectivityManager::class.java)
        // Calls onAvailable on every callback registered so far, with the active network. A
        // callback registered later is not notified.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
    }

    private fun commentRows() = w.rows(f.binding.commentsList)

    private fun said(row: View) = row.findViewById<TextView>(R.id.noteContentText).text.toString()

    /**
     * Taps the row's options button and returns the popup Robolectric recorded most recently.
     */
    private fun popupOf(row: View): PopupMenu {
        row.findViewById<View>(R.id.options).performClick()
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    private fun choose(popup: PopupMenu, item: Int) {
        // Calls the popup's item listener directly with the chosen item, then idles so its work
        // runs.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    /**
     * Expects the latest dialog to be an androidx AlertDialog.
     */
    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which)

    /**
     * The comments of mine, keyed by comment id, or empty once the node is gone.
     */
    private fun firebaseComments() = (w.firebase("classes/C1/comments/${mine.id}") as Map<*, *>?).orEmpty()

    @Test
    fun showsTheDocumentDetails() {
        open(mine)
        with(f.binding) {
            assertEquals("Biologie cellulaire", textViewDocumentTitle.text.toString())
            assertEquals("Awa Diop • 12/03/2024", senderAndSendDate.text.toString())
            // The size label has a leading space and one decimal.
            assertEquals(listOf("SVT", "UE1", "Cours", " 4.0 MB", "1", "2"),
                listOf(textViewSubject, textViewUE, textViewCategory, textViewFileSize, likeCount, downloadCount).map { it.text.toString() })
        }
    }

    @Test
    fun downloadSavesTheFileAndRaisesTheCountersThenAsksBeforeAgain() {
        open(mine)
        networkAvailable()
        f.binding.buttonDownload.performClick()
        // The seeded download count is 2, so one download makes it 3. Room is awaited first, then
        // Firebase is checked for the same value.
        waitUntil("the download") { w.roomDoc(mine.id)?.downloadCount == 3 }
        assertEquals("%PDF Biologie cellulaire", w.downloaded(mine).readText())
        assertEquals(3L, w.firebase("classes/C1/documents/${mine.id}/downloadCount"))

        // A second download of a file already on disk asks first. The negative button leaves the
        // counter at 3.
        f.binding.buttonDownload.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(3, w.roomDoc(mine.id)?.downloadCount)
    }

    @Test
    fun openAndShareGoThroughTheFileProvider() {
        open(mine)
        f.binding.buttonOpen.performClick()
        // Before any download, open only shows a toast.
        assertEquals("Document non téléchargé ", ShadowToast.getTextOfLatestToast())

        // Writing the file where the download goes makes it count as downloaded. The screen is
        // then opened again with the file present.
        w.downloaded(mine).apply { parentFile!!.mkdirs() }.writeText("%PDF Biologie cellulaire")
        open(mine)
        f.binding.buttonOpen.performClick()
        val view = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.melmemex.educshare.fileprovider", view.data!!.authority)
        f.binding.shareImageView.performClick()
        idle()
        val share = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Share must hand out the same content URI as open, and reading through it must return the
        // file's text.
        assertEquals(view.data, stream)
        assertEquals("%PDF Biologie cellulaire", app.contentResolver.openInputStream(stream)!!.reader().readText())
    }

    @Test
    fun theAuthorDeletesTheDocumentEverywhereAndTheScreenCloses() {
        open(theirs)
        // The remove button stays hidden on another user's document.
        assertEquals(View.GONE, f.binding.tvBtnRemove.visibility)

        open(mine)
        waitUntil("the remove button") { f.binding.tvBtnRemove.visibility == View.VISIBLE }
        networkAvailable()
        f.binding.tvBtnRemove.performClick()
        idle()
        // The neutral button leaves the document in Firebase.
        dialogButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertNotNull(w.firebase("classes/C1/documents/${mine.id}"))
        f.binding.tvBtnRemove.performClick()
        idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Closing returns to the earlier screen showing theirs, recognised by its title.
        waitUntil("the screen to close") { w.shown<DocsDescriptionsFragment>().binding.textViewDocumentTitle.text == theirs.title }
        assertNull(w.firebase("classes/C1/documents/${mine.id}"))
        assertNull(w.firebase("classes/C1/activities/1700000000101"))
        assertNull(w.google.fileBytes(mine.fileId))
        assertNull(w.roomDoc(mine.id))
        // Deletion reaches Firebase, Drive, Room and the document's activity, while the comment
        // activity stays in Room.
        assertEquals(listOf("1700000000102"), runBlocking { w.db.activitiesDao().getAllActivities() }.map { it.id })
    }

    @Test
    fun listsTheCommentsWithAuthorDateAndText() {
        open(mine)
        val rows = commentRows()
        // Rows follow the seeded order, and each is read as author, date and text.
        assertEquals(listOf("Moussa Ba", "10/03/2024", "Tres clair, merci", "Awa Diop", "11/03/2024", "Le chapitre 2 arrive"),
            rows.flatMap { r -> listOf(R.id.userNameText1, R.id.dateText, R.id.noteContentText).map { r.findViewById<TextView>(it).text.toString() } })
    }

    @Test
    fun aSentCommentIsListedStoredAnnouncedAndSent() {
        open(mine)
        // Leading and trailing spaces are expected to be trimmed before sending.
        f.binding.editTextNewComment.setText("  Merci pour le cours ")
        f.binding.buttonSendComment.performClick()
        waitUntil("the new comment") { commentRows().size == 3 }
        assertEquals("Merci pour le cours", said(commentRows()[2]))
        // Firebase returns maps, so a Gson round trip turns each back into a Comment.
        val stored = firebaseComments().values.map { Gson().fromJson(Gson().toJson(it), Comment::class.java) }
        val sent = stored.single { it.said == "Merci pour le cours" }
        assertEquals("u1" to "Awa Diop", sent.authorId to sent.authorName)

        val activities = (w.firebase("classes/C1/activities") as Map<*, *>).values
            .map { Gson().fromJson(Gson().toJson(it), Activities::class.java) }
        val announced = activities.single { it.commentId == sent.commentId }
        assertEquals(listOf(f.getString(R.string.newComment), mine.id, "u1"), listOf(announced.activityType, announced.docId, announced.authorid))
        waitUntil("the activity in Room") { runBlocking { w.db.activitiesDao().getAllActivities() }.any { it.id == announced.id } }
        // One message for the comment and one for its activity. Their SendInfos class names are
        // checked in any order.
        waitUntil("the FCM messages") { w.google.messages("/topics/C1").size >= 2 }
        val classes = w.google.messages("/topics/C1").map {
            Gson().fromJson(JsonParser.parseString(it).asJsonObject.getAsJsonObject("data")["body"].asString, SendInfos::class.java).clazz
        }
        assertTrue(classes.containsAll(listOf("Comment", "Activities")))
    }

    @Test
    fun replyPrefillsTheAuthorAndOnlyOwnCommentsCanBeRemoved() {
        open(mine)
        // Row 0 is k1, by another user, so its popup has no remove item.
        val popup = popupOf(commentRows()[0])
        assertNull(popup.menu.findItem(R.id.itempRemove))
        choose(popup, R.id.itempShow)
        assertEquals("@Moussa Ba\n", f.binding.editTextNewComment.text.toString())

        // Row 1 is the user's own k2.
        choose(popupOf(commentRows()[1]), R.id.itempRemove)
        // The removal must reach both the comment and its activity in Firebase.
        waitUntil("the removal") { firebaseComments().keys == setOf("k1") && w.firebase("classes/C1/activities/1700000000102") == null }
        assertEquals(listOf("Tres clair, merci"), commentRows().map { said(it) })
    }

    @Test
    fun anEmptyCommentOrNoNetworkSendsNothing() {
        open(mine)
        // Whitespace alone counts as empty.
        f.binding.editTextNewComment.setText("   ")
        f.binding.buttonSendComment.performClick()
        assertEquals(" Note vide !!!", ShadowToast.getTextOfLatestToast())

        setOnline(false)
        // Non-empty text, so only the network guard can refuse.
        f.binding.editTextNewComment.setText("Bonjour")
        f.binding.buttonSendComment.performClick()
        assertEquals(f.getString(R.string.network), ShadowToast.getTextOfLatestToast())
        // After idling, Firebase, FCM and the list must still match the seed.
        idle()
        assertEquals(setOf("k1", "k2"), firebaseComments().keys)
        assertEquals(setOf("1700000000101", "1700000000102"), (w.firebase("classes/C1/activities") as Map<*, *>).keys)
        assertTrue(w.google.messages("/topics/C1").isEmpty())
        assertEquals(2, commentRows().size)
    }

    @Test
    fun theDocumentPreviewHidesTheProgressBar() {
        val preview = java.io.File(app.cacheDir, "preview.png").apply { writeBytes(com.melmemex.educshare.ui.profile.png(40, 30)) }
        // A local file URI as preview link, so loading needs no network.
        open(mine.copy(previewLink = Uri.fromFile(preview).toString()))
        waitUntil("the preview") { f.binding.progressBar2.visibility == View.GONE }
    }

    @Test
    fun aClosedScreenKeepsNoNetworkCallbackNorObserverOnTheActivity() {
        val manager = shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java))
        val activity = { w.controller.get().lifecycle as androidx.lifecycle.LifecycleRegistry }
        open(theirs)
        w.controller.get().navHost.navController.popBackStack()
        idle()
        // Counts are taken after one open and close, so anything registered once per activity is
        // already included.
        val before = manager.networkCallbacks.size to activity().observerCount
        open(theirs)
        // The second open must add a network callback, proving one is registered before checking
        // that it is removed.
        waitUntil("the network callback") { manager.networkCallbacks.size == before.first + 1 }
        w.controller.get().navHost.navController.popBackStack()
        idle()
        assertEquals(before, manager.networkCallbacks.size to activity().observerCount)
    }
}
