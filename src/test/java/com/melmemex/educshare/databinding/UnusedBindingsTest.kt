/*
 * Inflates four generated view bindings under Robolectric and checks that each bound view is a
 * direct child of its binding's root.
 */
package com.melmemex.educshare.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnusedBindingsTest {
    /**
     * An inflater from the Robolectric application, shared by every inflation in the test.
     */
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun eachLayoutInflatesAndBindsEveryView() {
        assertNotNull(TestBinding.inflate(inflater).root)
        val test2 = Test2Binding.inflate(inflater)
        listOf(test2.button2, test2.button3, test2.imageView, test2.imageView2, test2.imageView3, test2.view)
            .forEach { assertEquals(test2.root, it.parent) }
        val parent = LinearLayout(RuntimeEnvironment.getApplication())
        // With attachToParent set to true, the root is added to parent, which the next line checks
        // before the children are checked.
        val item = RecyclerViewItemBinding.inflate(inflater, parent, true)
        assertEquals(parent, item.root.parent)
        listOf(item.textView1, item.textView2, item.textView3).forEach { assertEquals(item.root, it.parent) }
        val header = NavHeaderMainBinding.inflate(inflater)
        listOf(header.userPhoto, header.userNameTV, header.userMailTV).forEach { assertEquals(header.root, it.parent) }
    }
}
