/*
 * Drives the library screen of MainActivity over a ScreensWorld. Before every test it opens the
 * nav_library destination and waits for its three documents, and close tears the world down
 * afterwards, so each test starts from the same data: each document has one like and two
 * downloads. Tests act on rows that ScreensWorld.rows lays out, then check the list, the
 * contextual action bar, toasts, Room and Firebase. Effects that finish on other threads are
 * awaited with waitUntil; effects that stay in the UI only need the main looper idled.
 */
package com.melmemex.educshare.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.ActionBarContextView
import androidx.recyclerview.widget.RecyclerView
import com.melmemex.educshare.R
import com.melmemex.educshare.ui.Library.LibraryFragment
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric supplies the Android framework, the main looper and the toast and activity shadows
 * these tests read.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest {
    private lateinit var w: ScreensWorld
    private lateinit var fragment: LibraryFragment
    private lateinit var list: RecyclerView

    @Before
    fun openLibrary() {
        w = ScreensWorld()
        fragment = w.open(R.id.nav_library)
        list = fragment.requireView().findViewById(R.id.document_list)
        // The adapter fills asynchronously, so the test blocks until all three seeded documents
        // are bound before any test body runs.
        waitUntil("the documents") { list.adapter?.itemCount == 3 }
    }

    @After
    fun close() = w.close()

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Titles come back in on-screen order, because rows lays the list out before reading its
     * children.
     */
    private fun titles() = w.rows(list).map { it.findViewById<TextView>(R.id.documentTitleText).text.toString() }

    /**
     * first throws NoSuchElementException when no laid-out row has that exact title.
     */
    private fun row(title: String) = w.rows(list).first { it.findViewById<TextView>(R.id.documentTitleText).text == title }

    private fun choose(spinnerId: Int, label: String) {
        val spinner = fragment.requireView().findViewById<Spinner>(spinnerId)
        // The position is found by matching the adapter's item to the label, so an unknown label
        // throws instead of selecting nothing; idle then lets the selection listener run.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == label })
        idle()
    }

    private fun menuItem(id: Int) = fragment.requireActivity().findViewById<View>(id)

    /**
     * Searches the decor view depth-first for the ActionBarContextView that action mode shows; the
     * !! fails the test when no selection mode is active.
     */
    private fun actionTitle(): String {
        fun find(v: View): ActionBarContextView? = v as? ActionBarContextView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(fragment.requireActivity().window.decorView)!!.title.toString()
    }

    @Test
    fun listsTheClassDocumentsNewestFirstWithTheirCount() {
        // The expected order is the seeded ids in descending order, whatever order ScreensWorld
        // listed them in.
        assertEquals(listOf("Chimie organique", "Biologie cellulaire", "Algebre lineaire"), titles())
        assertEquals("3 documents", text(R.id.docsNumber))
    }

    @Test
    fun searchCategorySubjectAndSortNarrowAndOrderTheList() {
        fragment.requireView().findViewById<EditText>(R.id.editTextText).setText("chimie")
        // No idle comes between setText and the check, so the search must narrow the list as soon
        // as the text changes.
        assertEquals(listOf("Chimie organique"), titles())
        assertEquals("1 document", text(R.id.docsNumber))
        fragment.requireView().findViewById<EditText>(R.id.editTextText).setText("")

        val chips = fragment.requireView().findViewById<RecyclerView>(R.id.categoriesRV)
        // Three chips are expected: "Tous" plus the two categories seeded in Room, "Cours" and
        // "TD".
        waitUntil("the categories") { chips.adapter?.itemCount == 3 }
        w.rows(chips).first { it.findViewById<TextView>(R.id.txtCategory).text == "Cours" }.performClick()
        assertEquals(listOf("Biologie cellulaire", "Algebre lineaire"), titles())
        choose(R.id.spinner2, "SVT")
        // Category "Cours" keeps Biologie and Algebre, and subject "SVT" then keeps only Biologie.
        assertEquals(listOf("Biologie cellulaire"), titles())
        choose(R.id.spinner2, "Toutes les matières")
        w.rows(chips).first { it.findViewById<TextView>(R.id.txtCategory).text == "Tous" }.performClick()
        // Both filters are reset, subject first and then category, so all three documents show
        // again before sorting.
        assertEquals(3, titles().size)

        choose(R.id.spinner3, "A-Z")
        assertEquals(listOf("Algebre lineaire", "Biologie cellulaire", "Chimie organique"), titles())
        choose(R.id.spinner3, "Taille")
        // "Taille" orders by size, largest first: Biologie 4.0, Algebre 2.5, Chimie 0.5.
        assertEquals(listOf("Biologie cellulaire", "Algebre lineaire", "Chimie organique"), titles())
    }

    @Test
    fun aTapOpensTheDocumentDetails() {
        row("Chimie organique").performClick()
        idle()
        val details = w.shown<DocsDescriptionsFragment>()
        assertEquals("Chimie organique", details.binding.textViewDocumentTitle.text.toString())
    }

    @Test
    fun theLikeIconLikesThenTakesTheLikeBack() {
        val doc = w.docs[0]
        row(doc.title).findViewById<View>(R.id.likeIconImage).performClick()
        // Room goes from the seeded one like to two; Firebase is checked after this wait, and its
        // integers read back as Long.
        waitUntil("the like") { w.roomDoc(doc.id)?.likeCount == 2 }
        assertEquals(2L, w.firebase("classes/C1/documents/${doc.id}/likeCount"))
        // The likes node keeps its ids as a single string, so membership is a substring test for
        // "u1".
        assertTrue((w.firebase("classes/C1/likes/${doc.id}/ids") as String).contains("u1"))
        assertTrue(runBlocking { w.db.likesDao().getLikes(doc.id) }.ids.contains("u1"))

        row(doc.title).findViewById<View>(R.id.likeIconImage).performClick()
        // A second tap on the same icon undoes the like, bringing both counts back to one and
        // removing u1 from the ids string.
        waitUntil("the like taken back") { w.roomDoc(doc.id)?.likeCount == 1 }
        assertEquals(1L, w.firebase("classes/C1/documents/${doc.id}/likeCount"))
        assertFalse((w.firebase("classes/C1/likes/${doc.id}/ids") as String).contains("u1"))
    }

    @Test
    fun aLongPressSelectsAndTelechargerDownloadsEachSelectedDocument() {
        // Destructuring takes docs[0] and docs[1], so Biologie (docs[2]) stays unselected and
        // keeps its two downloads.
        val (algebre, chimie) = w.docs
        row(chimie.title).performLongClick()
        idle()
        // The long press starts selection mode, and the title shows the singular count.
        assertEquals("1 document sélectionné", actionTitle())
        // Once selection mode is on, a plain tap adds a row to the selection instead of opening
        // its details.
        row(algebre.title).performClick()
        idle()
        assertEquals("2 documents sélectionnés", actionTitle())

        menuItem(R.id.fav).performClick()
        assertEquals("🔜 Bientôt disponible ", ShadowToast.getTextOfLatestToast())
        menuItem(R.id.action_download).performClick()
        // Each selected document goes from two downloads to three in Room.
        waitUntil("both downloads") { listOf(algebre, chimie).all { w.roomDoc(it.id)?.downloadCount == 3 } }
        for (doc in listOf(algebre, chimie)) {
            // The file content is what ScreensWorld uploaded to Drive for that title.
            assertEquals("%PDF ${doc.title}", w.downloaded(doc).readText())
            assertEquals(3L, w.firebase("classes/C1/documents/${doc.id}/downloadCount"))
        }
        assertEquals(2, w.roomDoc(w.docs[2].id)?.downloadCount)
    }

    @Test
    fun withAUserNotFoundTheLikeShowsAnErrorAndTheDownloadIsStillCounted() {
        // u9 has no user row in Room or Firebase; the screen is reopened so it reads this id.
        app.getSharedPreferences("app_state", android.content.Context.MODE_PRIVATE).edit().putString("userId", "u9").commit()
        fragment = w.open(R.id.nav_library)
        list = fragment.requireView().findViewById(R.id.document_list)
        waitUntil("the documents") { list.adapter?.itemCount == 3 }
        val doc = w.docs[0]
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Exceptions thrown on the main thread are collected instead of failing the run, and the
        // previous handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            row(doc.title).findViewById<View>(R.id.likeIconImage).performClick()
            idle()
            assertEquals("Erreur...", ShadowToast.getTextOfLatestToast())
            row(doc.title).performLongClick()
            idle()
            menuItem(R.id.action_download).performClick()
            waitUntil("the download") { w.roomDoc(doc.id)?.downloadCount == 3 }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        // The failed like left the Firebase count at its seeded value of one.
        assertEquals(1L, w.firebase("classes/C1/documents/${doc.id}/likeCount"))
    }

    @Test
    fun offlineTheLikeAndTheDownloadOnlyShowTheNetworkToast() {
        val doc = w.docs[0]
        // From here no default network offers internet.
        setOnline(false)
        row(doc.title).findViewById<View>(R.id.likeIconImage).performClick()
        idle()
        assertEquals(fragment.getString(R.string.network), ShadowToast.getTextOfLatestToast())
        // The toast is reset so the next wait can only succeed on a new network toast raised by
        // the download.
        ShadowToast.reset()

        row(doc.title).performLongClick()
        idle()
        menuItem(R.id.action_download).performClick()
        waitUntil("the network toast") { ShadowToast.getTextOfLatestToast() == fragment.getString(R.string.network) }
        assertEquals(1L, w.firebase("classes/C1/documents/${doc.id}/likeCount"))
        // The likes node was never created, so nothing was written to Firebase.
        assertNull(w.firebase("classes/C1/likes"))
        assertEquals(1, w.roomDoc(doc.id)?.likeCount)
        assertFalse(w.downloaded(doc).exists())
        // Room keeps the seeded counts and no file was written to Downloads.
        assertEquals(2, w.roomDoc(doc.id)?.downloadCount)
    }
}
