/*
 * A ViewPager with the same swipe gating, reflective scroller swap and delayed scrollRunnable
 * posting as RollingCustomViewPager, but without largest-child measuring, so the base ViewPager
 * sizing applies. Touches reach the base pager only while flingAble is true.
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

// Auto Rolling 기능이 있는 ViewPager
class RollingViewPager(context: Context, attrs: AttributeSet?) : BasePager(context, attrs) {
    internal var flingAble = true
    internal var autoScrollingSmooth = true

    private val handler = Handler()

    internal var autoScroll = false

    internal var delay: Long = DEFAULT_INTERVAL

    /**
     * Built by b_2 from this pager with 24, where RollingCustomViewPager passes 23.
     */
    private val scrollRunnable = b_2(this, 24)

    init {
        addOnPageChangeListener(TutorialPageListener(this, 2))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var isIntercepted = false

        try {
            // Exceptions from the base interception are swallowed and count as not intercepted.
            if (flingAble && super.onInterceptTouchEvent(ev)) {
                isIntercepted = true
            }

            return isIntercepted
        } catch (ignored: Exception) {
        }

        return isIntercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (flingAble) {
            super.onTouchEvent(ev)
        } else false
    }

    // 스크롤이 진행되는 Delay 설정.
    internal fun setScrollingDelay(duration: Int) {
        try {
            val c = BasePager::class.java.getDeclaredField("mScroller")
            c.isAccessible = true
            // FixedSpeedScroller gets a third argument of 0 here; failure to reach mScroller
            // leaves the current scroller in place.
            c.set(this, FixedSpeedScroller(context, duration, 0))
        } catch (ignored: Exception) {
        }
    }

    /**
     * 자동으로 스크롤링 되도록.
     */

    fun setAutoScroll(enable: Boolean) {
        autoScroll = enable
        if (enable) {
            // Clearing first keeps one pending scrollRunnable at most; setAutoScroll itself posts
            // only a single delayed run.
            handler.removeCallbacks(scrollRunnable)
            handler.postDelayed(scrollRunnable, delay)
        } else {
            handler.removeCallbacks(scrollRunnable)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Private here, so callers cannot read this 3000 ms default as they can from
         * RollingCustomViewPager.
         */
        private const val DEFAULT_INTERVAL = 3000L
    }
}
