/*
 * A swipe-to-refresh layout that stops intercepting a gesture once the finger has moved sideways
 * more than the touch slop from where it went down. Children therefore keep horizontal drags, and
 * all other cases go to the base class.
 */
package com.elrivan.bstage.browser.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout as SwipeRefreshBase
import kotlin.math.abs

class CustomSwipeRefreshLayout(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshBase(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialTouchX = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Only the x of the down event is kept, as the reference point for later moves.
            MotionEvent.ACTION_DOWN -> initialTouchX = MotionEvent.obtain(event).x
            MotionEvent.ACTION_MOVE -> {
                // Leave horizontal drags to the children
                if (abs(event.x - initialTouchX) > touchSlop) {
                    return false
                }
            }

            else -> {}
        }

        return super.onInterceptTouchEvent(event)
    }
}
