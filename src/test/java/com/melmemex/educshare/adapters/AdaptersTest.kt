/*
 * Drives each list adapter inside a real RecyclerView. show makes a RecyclerView the activity's
 * content, measures and lays it out, and row then fetches the view of a laid-out row. The
 * listeners record every callback into clicks, so each test compares that list with the taps it
 * made. Fragments the adapters need are attached through created, which stops them at CREATED.
 * JUnit builds a new instance for each test, so activity, clicks and docs start fresh every time.
 */
package com.melmemex.educshare.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.interfaces.OnActivityItemClickListener
import com.melmemex.educshare.interfaces.OnItemClickListener
import com.melmemex.educshare.interfaces.OnUserItemClick
import com.melmemex.educshare.tools.FullScreenImageDialog
import com.melmemex.educshare.ui.Library.LibraryFragment
import com.melmemex.educshare.ui.community.CommunityFragment
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment
import com.melmemex.educshare.ui.home.HomeFragment
import com.melmemex.educshare.ui.profile.ProfileFragment
import com.melmemex.educshare.ui.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu

/** Each adapter as its screen uses it: rows bound in a RecyclerView of an activity, clicks on those rows. */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * setup() takes the activity through its start-up lifecycle, so it can host views and
     * fragments.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Positions, category labels and liked documents all land here in call order, hence a list of
     * Any.
     */
    private val clicks = mutableListOf<Any>()
    private val itemListener = object : OnItemClickListener {
        override fun onItemClick(position: Int) { clicks += position }
        override fun onItemCategoryClick(position: Int) { clicks += "category $position" }
        override fun OnLike(doc: Document) { clicks += doc }
    }
    private val userClick = object : OnUserItemClick { override fun onItemClick(position: Int) { clicks += position } }


    /** The fragment attached to the activity but kept at CREATED, so its own screen isn't built. */
    private fun <F : Fragment> created(fragment: F): F {
        // commitNow applies the add at once, so the fragment is attached before an adapter is
        // built with it.
        activity.supportFragmentManager.beginTransaction().add(fragment, null)
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        return fragment
    }

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(rv)
        // An exact size of 1080 by 4000 leaves room for every row of these short lists, so each
        // row gets a view holder that row can find.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        idle()
        return rv
    }

    /**
     * The !! throws when position i has no holder, as for a row that was never laid out.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Only id, title, category, subject, size and downloads vary; every document shares the
     * author, the page count 12 and the date string.
     */
    private fun doc(id: String, title: String, category: String, subject: String, size: Double, downloads: Int) =
        Document(id, title, "Awa", 12, size, 3, "2024-03-01", category, subject, "UE1", true, downloads, "u2",
            ".pdf", "f$id", 1, ".pdf", "")

    /**
     * Ids, downloads and sizes are chosen so that each sort in libraryFilter2 gives a different
     * order; the list is not in id order.
     */
    private val docs = listOf(
        doc("1700000000001", "Algebre lineaire", "Cours", "Math", 2.5, 4),
        doc("1700000000003", "Chimie organique", "TD", "PC", 0.5, 9),
        doc("1700000000002", "Biologie cellulaire", "Cours", "SVT", 4.0, 1))

    @Test
    fun activitiesRowsAndClick() {
        val listener = object : OnActivityItemClickListener { override fun onItemClick(position: Int) { clicks += position } }
        val rv = show(ActivitiesListAdapter(listOf(Activities(0, "Nouveau commentaire", "Awa a commenté"),
            Activities(0, "Nouveau document", "Algebre lineaire")), listener, HomeFragment()))
        assertEquals("Nouveau commentaire", rv.row(0).text(R.id.activityType))
        assertEquals("Algebre lineaire", rv.row(1).text(R.id.activityDescription))
        rv.row(1).performClick()
        // Only the tap on the second row is recorded, as its adapter position 1.
        assertEquals(listOf<Any>(1), clicks)
    }

    @Test
    fun categoriesRowsAndClickMarksTheCategory() {
        val rv = show(CategoriesListAdapter(listOf("TOUS", "Cours"), itemListener))
        assertEquals("Cours", rv.row(1).text(R.id.txtCategory))
        rv.row(1).performClick()
        assertEquals(listOf<Any>("category 1"), clicks)
        // Besides reporting the position, the tapped category text turns purple_700.
        assertEquals(activity.getColor(R.color.purple_700), rv.row(1).findViewById<TextView>(R.id.txtCategory).currentTextColor)
    }

    @Test
    fun commentsRowsAndTheirMenuOnlyLetTheAuthorRemove() {
        val me = User(id = "u1", firstName = "Awa", authCode = "C1")
        val rv = show(CommentListAdapter(DocsDescriptionsFragment(), me, activity, listOf(
            Comment("c1", "d1", "01/03/2024", "Merci !", "u2", "Moussa"),
            Comment("c2", "d1", "02/03/2024", "Avec plaisir", "u1", "Awa"))))
        assertEquals("Moussa", rv.row(0).text(R.id.userNameText1))
        assertEquals("02/03/2024", rv.row(1).text(R.id.dateText))
        assertEquals("Avec plaisir", rv.row(1).text(R.id.noteContentText))
        // Row 0 is written by u2, not by me (u1), so its menu offers the show item but no removal;
        // row 1 is by me and gets the remove item.
        rv.row(0).findViewById<View>(R.id.options).performClick()
        val other = ShadowPopupMenu.getLatestPopupMenu().menu
        assertNotNull(other.findItem(R.id.itempShow))
        assertNull(other.findItem(R.id.itempRemove))
        rv.row(1).findViewById<View>(R.id.options).performClick()
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.itempRemove))
    }

    @Test
    fun profileDocumentsRowsAndClick() {
        val rv = show(DocumentAdapter(docs, userClick, created(ProfileFragment())))
        assertEquals("Chimie organique", rv.row(1).text(R.id.documentTitle))
        // Built from the date string and the download count of docs[1]: 2024-03-01 and 9.
        assertEquals("Partagé le 2024-03-01 • 9 fois téléchargé", rv.row(1).text(R.id.sharedInfo))
        assertEquals("0.5", rv.row(1).text(R.id.fileSize))
        rv.row(2).performClick()
        assertEquals(listOf<Any>(2), clicks)
    }

    @Test
    fun libraryRowsClickLikeAndSelection() {
        val count = TextView(activity)
        val modes = mutableListOf<Boolean>()
        val counts = mutableListOf<Int>()
        // The last two lambdas report selection-mode changes and selected counts, which modes and
        // counts collect.
        val adapter = DocsList1ListAdapter(docs, itemListener, count, created(LibraryFragment()), { modes += it }, { counts += it })
        val rv = show(adapter)
        assertEquals("Chimie organique", rv.row(1).text(R.id.documentTitleText))
        assertEquals("Awa", rv.row(1).text(R.id.authorNameText))
        assertEquals("12", rv.row(1).text(R.id.pageCountText))
        rv.row(1).performClick()
        // The like goes to the listener with the document itself, and afterwards canLike of
        // docs[0] is false.
        rv.row(0).findViewById<View>(R.id.likeIconImage).performClick()
        assertEquals(listOf(1, docs[0]), clicks)
        assertFalse(docs[0].canLike)
        // The long press enters selection mode and selects docs[2] (count 1); the tap that follows
        // is now in selection mode, so it selects docs[0] instead of opening it (count 2).
        rv.row(2).performLongClick()
        idle()
        rv.row(0).performClick()
        idle()
        assertEquals(listOf(docs[2], docs[0]).toSet(), adapter.selectedDocuments.toSet())
        assertTrue(rv.row(0).findViewById<CheckBox>(R.id.selectionCheckbox).isChecked)
        assertEquals(listOf(true), modes)
        assertEquals(listOf(1, 2), counts)
        // Deselecting the last one leaves selection mode: a tap opens again
        rv.row(0).performClick()
        idle()
        // Row 0 was dropped first, so row 2 is the last one selected; after it, modes gets false
        // and the tap on row 1 is recorded as 1 again.
        rv.row(2).performClick()
        idle()
        rv.row(1).performClick()
        assertEquals(listOf(true, false), modes)
        assertEquals(listOf(1, docs[0], 1), clicks)
        // Select all enters selection mode and reports the count: a tap deselects
        adapter.selectAllItems()
        idle()
        assertEquals(3, counts.last())
        rv.row(1).performClick()
        // clicks keeps its 3 entries, and one of the three selections is dropped, leaving 2.
        assertEquals(3, clicks.size)
        assertEquals(2, adapter.selectedDocuments.size)
    }

    @Test
    fun libraryFilter2() {
        val count = TextView(activity)
        // This fragment is never attached; filter2 is checked only through docsFiltered and the
        // count text.
        val adapter = DocsList1ListAdapter(docs, itemListener, count, LibraryFragment())
        fun titles(sort: String, text: String, category: String, subject: String): List<String> {
            adapter.filter2(sort, text, category, subject)
            // Titles are cut to their first word to keep the expected lists short.
            return adapter.docsFiltered.map { it.title.substringBefore(' ') }
        }
        val all = "Toutes les matières"
        // An empty sort with TOUS and the all-subjects label keeps the original order and all
        // three documents.
        assertEquals(listOf("Algebre", "Chimie", "Biologie"), titles("", "", "TOUS", all))
        assertEquals("3 documents", count.text.toString())
        assertEquals(listOf("Chimie"), titles("", "chim", "TOUS", all))
        assertEquals("1 document", count.text.toString())
        // Lowercase cours here and svt below still match Cours and SVT, so category and subject
        // are compared without case.
        assertEquals(listOf("Algebre", "Biologie"), titles("", "", "cours", all))
        assertEquals(listOf("Biologie"), titles("", "", "TOUS", "svt"))
        // Populaire orders by downloads, largest first (9, 4, 1); Taille orders by size, largest
        // first (4.0, 2.5, 0.5); A-Z orders by title.
        assertEquals(listOf("Chimie", "Algebre", "Biologie"), titles("Populaire", "", "TOUS", all))
        // All three share one date string, so the expected order here matches the ids read from
        // largest to smallest.
        assertEquals(listOf("Chimie", "Biologie", "Algebre"), titles("Plus récents", "", "TOUS", all))
        assertEquals(listOf("Biologie", "Algebre", "Chimie"), titles("Taille", "", "TOUS", all))
        assertEquals(listOf("Algebre", "Biologie", "Chimie"), titles("A-Z", "", "TOUS", all))
    }

    @Test
    fun communityRowsFilterClickAndAvatar() {
        val users = listOf(
            User(id = "u2", firstName = "Moussa", lastName = "Ba", email = "moussa@example.com", uploadCount = 4),
            User(id = "u3", firstName = "Fatou", lastName = "Sow", email = "fatou@example.com"),
            User(id = "u4", firstName = "Ibrahima", lastName = "Ba", email = "ibou@example.com"))
        val adapter = UserAdapter(created(CommunityFragment()), users, userClick)
        val rv = show(adapter)
        assertEquals("Moussa Ba", rv.row(0).text(R.id.profileName))
        assertEquals("fatou@example.com", rv.row(1).text(R.id.profileEmail))
        assertEquals("4", rv.row(0).text(R.id.sharedDocumentsCount))
        val count = TextView(activity)
        // Uppercase BA matches the last name Ba of u2 and u4, so the filter ignores case; the
        // count text is plural for 2 and singular for 1.
        adapter.filter("BA", count)
        idle()
        assertEquals(listOf("u2", "u4"), adapter.filteredUserList.map { it.id })
        assertEquals("2 utilisateurs", count.text.toString())
        adapter.filter("fatou", count)
        assertEquals("1 utilisateur", count.text.toString())
        // A fresh layout lets the RecyclerView rebind after the filter, so row 0 now holds the one
        // matching user and its tap reports position 0 of the filtered list.
        rv.layout(0, 0, 1080, 4000)
        idle()
        rv.row(0).performClick()
        assertEquals(listOf<Any>(0), clicks)
        rv.row(0).findViewById<View>(R.id.profileAvatar).performClick()
        idle()
        // The avatar tap shows a FullScreenImageDialog under the tag fullscreen_image.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("fullscreen_image") is FullScreenImageDialog)
    }
}
