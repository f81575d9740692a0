package com.elrivan.bstage.browser.ui.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import app.gesture.ScaleListener
import app.gesture.ZoomGestureListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TouchImageViewTest {
    private lateinit var view: TouchImageView

    @Before
    fun setUp() {
        // Attached to a window, so the animations posted with postOnAnimation run.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = TouchImageView(activity)
        view.setImageDrawable(BitmapDrawable(activity.resources, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)))
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(300, 300)) })
        ShadowLooper.idleMainLooper()
    }

    private fun tap(): MotionEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 150f, 150f, 0)

    /** Zoom 1 fits the 2:1 image to the 300 px width, centred vertically. */
    @Test
    fun imageIsFittedAndCentredAtZoomOne() {
        assertEquals(300f, TouchImageView.getImageWidth(view), 0.01f)
        assertEquals(150f, TouchImageView.getImageHeight(view), 0.01f)
        view.touchMatrix.getValues(view.matrixValues)
        assertEquals(75f, view.matrixValues[5], 0.01f)
    }

    /** A double tap at zoom 1 animates to maxScale; the next one goes back to minScale. */
    @Test
    fun doubleTapZoomsInThenOut() {
        val gestures = ZoomGestureListener(view)
        gestures.onDoubleTap(tap())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(view.maxScale, view.currentZoom, 0.01f)
        assertEquals(900f, TouchImageView.getImageWidth(view), 0.5f)

        gestures.onDoubleTap(tap())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(view.minScale, view.currentZoom, 0.01f)
    }

    /** A pinch may overshoot maxScale by a quarter; when it ends the zoom animates back to maxScale. */
    @Test
    fun pinchPastMaximumSettlesAtMaximum() {
        view.scaleImage(10.0, 150f, 150f, true)
        assertEquals(view.maxScale * 1.25f, view.currentZoom, 0.01f)
        ScaleListener(view, 0).onScaleEnd(ScaleGestureDetector(view.context, ScaleListener(view, 0)))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(view.maxScale, view.currentZoom, 0.01f)
    }

    /** A fling on a zoomed image runs to its end: its last frame moves the image to the edge and clears the scroller. */
    @Test
    fun flingRunsToItsEnd() {
        view.scaleImage(3.0, 150f, 150f, true)
        ZoomGestureListener(view).onFling(tap(), tap(), -4000f, 0f)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(view.fling.scroller)
        view.touchMatrix.getValues(view.matrixValues)
        assertEquals(300f - TouchImageView.getImageWidth(view), view.matrixValues[2], 0.5f)
    }
}
