/*
 * Tests the home page of MainActivity for a returning user: the recent-activities list ordered
 * newest first, a tap on an item opening its document, and the two buttons opening Add Document
 * and Library. setUp loads the sample data, signs in, sets "lastFCM" to now and copies the L1INFO
 * documents and activities from Firebase into Room, so home shows them without a fetch. tearDown
 * resets Firebase and Room.
 */
package com.melmemex.educshare.shell

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.R
import com.melmemex.educshare.adapters.ActivitiesListAdapter
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.setOnline
import com.melmemex.educshare.ui.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** A returning user: the class is in Room already and the 28-day fetch is not due. */
    @Before
    fun setUp() {
        loadSample()
        setOnline(true)
        signIn()
        // With "lastFCM" at now the startup fetch is not due, so Room keeps what setUp copies
        // below.
        prefs().edit().putLong("lastFCM", System.currentTimeMillis()).apply()
        val classRef = FirebaseDatabase.getInstance().getReference("classes/L1INFO")
        runBlocking {
            // getValue with !! fails setup if a sample node does not map to its class.
            for (d in classRef.child("documents").get().result.children) db().docsDao().insert(d.getValue(Document::class.java)!!)
            for (a in classRef.child("activities").get().result.children) db().activitiesDao().insert(a.getValue(Activities::class.java)!!)
        }
    }

    @After
    fun tearDown() {
        FirebaseStandIn.reset()
        resetDatabase()
    }

    @Test
    fun recentActivitiesNewestFirstAndATapOpensItsDocument() {
        val activity = launchMain().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_activities)
        // Three items is the number of activities in the sample class.
        waitUntil("the documents") { list.adapter?.itemCount == 3 }
        // Ids descend from 103 to 101, so the newest activity is first.
        assertEquals(listOf("1725000000103", "1725000000102", "1725000000101"),
            (list.adapter as ActivitiesListAdapter).items.map { it.id })

        // A RecyclerView creates no view holders until it is measured and laid out, and the click
        // below needs one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The second item is activity 1725000000102.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil("the document details") { activity.nav().currentDestination!!.id == R.id.nav_docs_descriptions }
        // The document reaches the details page as the Serializable argument "doc".
        val doc = activity.nav().currentBackStackEntry!!.arguments!!.getSerializable("doc") as Document
        // In the sample data that activity leads to document 1725000000002.
        assertEquals("1725000000002", doc.id)
    }

    @Test
    fun theTwoButtonsOpenAddDocumentAndLibrary() {
        val activity = launchMain().get()
        activity.findViewById<Button>(R.id.button_add_document).performClick()
        idle()
        assertEquals(R.id.nav_new_doc, activity.nav().currentDestination!!.id)

        // Going back to home puts the second button on screen.
        activity.nav().popBackStack()
        idle()
        activity.findViewById<Button>(R.id.button_view_documents).performClick()
        idle()
        assertEquals(R.id.nav_library, activity.nav().currentDestination!!.id)
    }
}
