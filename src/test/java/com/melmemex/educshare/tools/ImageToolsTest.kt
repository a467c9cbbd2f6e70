/*
 * Exercises two image helpers on a FragmentActivity created with each test instance.
 * FullScreenImageDialog is shown through the fragment manager, checked to hold a drawable, and
 * dismissed by tapping the image. tools1.decodeBitmapFromImageUrl is checked to return a Glide
 * request sized by the inverse of its factor and carrying the error drawable. Glide must then
 * accept that request as a thumbnail in a real load.
 */
package com.melmemex.educshare.tools

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.melmemex.educshare.R
import com.melmemex.educshare.ui.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageToolsTest {
    /**
     * JUnit creates a new instance of the class for each test method, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()


    @Test
    fun fullScreenImageOpensWithABitmapAndClosesOnTap() {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        FullScreenImageDialog.newInstance("", R.drawable.ic_explore_documents, bitmap)
            .show(activity.supportFragmentManager, "fullscreen_image")
        // show commits the transaction asynchronously, so idle lets it run before the fragment is
        // looked up.
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("fullscreen_image") as FullScreenImageDialog
        assertTrue(dialog.dialog!!.isShowing)
        val image = dialog.requireView().findViewById<ImageView>(R.id.fullscreen_image)
        assertNotNull(image.drawable)
        image.performClick()
        idle()
        // Tapping the image must dismiss the dialog and remove the fragment from the manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("fullscreen_image"))
    }

    @Test
    fun thumbnailRequestGoesIntoGlidesThumbnailSlot() {
        val url = tools1.link("f1")
        val thumb = tools1.decodeBitmapFromImageUrl(activity, 3, R.drawable.ic_explore_documents, url)
        // A factor of 3 gives a size multiplier of 1/3, so the thumbnail loads at a third of the
        // target size.
        assertEquals(1f / 3, thumb.sizeMultiplier)
        assertEquals(R.drawable.ic_explore_documents, thumb.errorId)
        val target = Glide.with(activity).load(url).thumbnail(thumb).into(ImageView(activity))
        // A non-null request shows Glide accepted the thumbnail as part of a load into a real
        // ImageView.
        assertNotNull(target.request)
    }
}
