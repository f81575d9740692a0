/*
 * A ViewPager that sizes itself to its largest page, can ignore user swipes, can swap in a
 * fixed-duration scroller, and can schedule a delayed scrollRunnable on its own Handler. flingAble
 * gates both touch overrides, so with it false the pager ignores drags while code can still change
 * pages. A page-change listener is attached once in init.
 */
package com.elrivan.bstage.browser.ui.main.rollingbanner

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.activity.b_2
import banner.FixedSpeedScroller
import app.dialog.TutorialPageListener
import androidx.viewpager.widget.ViewPager as BasePager

class RollingCustomViewPager(context: Context, attrs: AttributeSet?) : BasePager(context, attrs) {
    /**
     * When false, both touch overrides return false without passing the event to the base pager.
     */
    internal var flingAble = true
    internal var autoScrollingSmooth = true

    private val handler = Handler()

    internal var autoScroll = false

    /**
     * Milliseconds setAutoScroll waits before posting scrollRunnable; it starts at
     * DEFAULT_INTERVAL, 3000 ms.
     */
    internal var delay: Long = DEFAULT_INTERVAL

    private val scrollRunnable = b_2(this, 23)

    init {
        addOnPageChangeListener(TutorialPageListener(this, 1))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var isIntercepted = false

        // Any exception from the base interception is swallowed, and the event is reported as not
        // intercepted.
        try {
            if (flingAble && super.onInterceptTouchEvent(ev)) {
                isIntercepted = true
            }

            return isIntercepted
        } catch (ignored: Exception) {
        }

        return isIntercepted
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureByLargestChild(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var isTouched = false
        if (flingAble) {
            isTouched = super.onTouchEvent(ev)
        }

        return isTouched
    }

    // 스크롤이 진행되는 Delay 설정.
    internal fun setScrollingDelay(duration: Int) {
        try {
            // Reflection replaces the base class's private mScroller, which drives page
            // animations; if the field is missing or cannot be set, the exception is ignored and
            // the old scroller stays.
            val c = BasePager::class.java.getDeclaredField("mScroller")
            c.isAccessible = true
            c.set(this, FixedSpeedScroller(context, duration))
        } catch (ignored: Exception) {
        }
    }

    // 자동으로 스크롤링 되도록.
    fun setAutoScroll(enable: Boolean) {
        autoScroll = enable
        if (enable) {
            // Removing first keeps at most one pending run of scrollRunnable, however often auto
            // scroll is enabled.
            handler.removeCallbacks(scrollRunnable)
            handler.postDelayed(scrollRunnable, delay)
        } else {
            handler.removeCallbacks(scrollRunnable)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        const val DEFAULT_INTERVAL = 3000L
    }

    // 가장 큰 자식 뷰의 크기에 맞춰 측정.
    fun measureByLargestChild(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            // Each child gets the parent's width spec but an unspecified height, so it reports its
            // natural height; pages 120 and 200 px high give an EXACTLY 200 spec, and the pager
            // takes that height whatever the parent allowed. With no children both specs are 0.
            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val h = v.measuredHeight
            val w = v.measuredWidth
            if (h > maxHeight) {
                maxHeight = h
            }
            if (w > maxWidth) {
                maxWidth = w
            }
        }
        val height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        val width = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
        super.onMeasure(width, height)
    }
}
