/*
 * Robolectric test of ImagePreviewActivity started with an image URL and a Creator record as
 * extras. setup() drives the activity to resumed, the looper is drained, and the
 * ImagePreviewFragment in R.id.fragment is then read for its URL and title text. A click on
 * contentFrame must leave the activity finishing before the controller tears it down.
 */
package com.elrivan.bstage.browser.ui.image

import android.content.Intent
import app.gesture.ImagePreviewFragment
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.kq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ImagePreviewActivityTest {
    /** A chat image opens full screen with its sender; a tap on the photo's frame closes the viewer, which the system then stops and destroys. */
    @Test
    fun imageShownWithSenderAndClosedByTap() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java)
            .putExtra("url", "https://aurora.stage.example/img/1.png")
            .putExtra("user", CircleRoomInfoResponseData.Creator("user-2", "Jun", "https://aurora.stage.example/a.png", "STAR"))
        val controller = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup()
        val activity = controller.get()
        // Runs work posted during setup, so the fragment and its bound views are in place before
        // they are looked up and read.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment) as ImagePreviewFragment
        assertEquals("https://aurora.stage.example/img/1.png", fragment.imageUrl)
        assertEquals("Jun", fragment.binding.titleText.text.toString())
        fragment.binding.contentFrame.performClick()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
