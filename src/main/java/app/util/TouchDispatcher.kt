/*
 * One View.OnTouchListener whose behaviour is picked by kind, with target cast on each touch to
 * the type that kind expects, so a mismatched pair throws ClassCastException at the first event.
 * Most kinds only observe the event and return false so the view still handles it; kinds 2 and 6
 * return their delegate's result, and the last kind consumes outside touches.
 */
package app.util

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.core.view.GestureDetectorCompat
import com.elrivan.bstage.browser.common.BmfCheckBox
import com.elrivan.bstage.browser.common.BmfCheckRadio
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.skydoves.powermenu.AbstractPowerMenu
import gesture.TapHandler

class TouchDispatcher<T>(val target: T, val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = when (kind) {
        0 -> {
            val box = target as BmfCheckBox
            // Dim the root view while it is pressed
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only the press, release and cancel actions change alpha; moves leave it dimmed
                // until the gesture ends or is cancelled.
                box.binding?.root?.alpha = 0.7f
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                box.binding?.root?.alpha = 1.0f
            }
            false
        }
        1 -> {
            val radio = target as BmfCheckRadio
            if (event.action == MotionEvent.ACTION_DOWN) {
                radio.binding?.root?.alpha = 0.7f
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                radio.binding?.root?.alpha = 1.0f
            }
            false
        }
        2 -> {
            (target as GestureDetectorCompat).onTouchEvent(event)
        }
        3 -> {
            val activity = target as WebViewActivity
            // When refresh is disabled the hit test is skipped entirely.
            if (!activity.isRefreshDisabled) {
                try {
                    // Any failure, including v not being a WebView, is swallowed and the touch
                    // still returns false.
                    val hitTestResult = (v as WebView).hitTestResult
                    AppUtils.logError("getExtra = " + hitTestResult.extra + "\t\t Type=" + hitTestResult.type, "max")
                    // Hits without extra data leave the refresh layout as the previous touch set
                    // it.
                    if (hitTestResult.extra != null) {
                        // Touches on images must not trigger the refresh layout
                        activity.binding.refreshLayout.isEnabled = hitTestResult.type != WebView.HitTestResult.IMAGE_TYPE
                    }
                } catch (e: Exception) {
                }
            }
            false
        }
        4 -> {
            val fragment = target as WebViewFragment
            if (!fragment.isRefreshDisabled) {
                try {
                    val hitTestResult = (v as WebView).hitTestResult
                    // This kind only logs the hit; it never toggles a refresh layout.
                    AppUtils.logError("getExtra = " + hitTestResult.extra + "\t\t Type=" + hitTestResult.type, "max")
                } catch (e: Exception) {
                }
            }
            false
        }
        5 -> {
            val handler = target as TapHandler
            if (event.action == MotionEvent.ACTION_UP) {
                // Elapsed time since the last release: 250 ms leaves isQuickTap as it was, while
                // 400 ms, or a negative value if the clock went back, clears it before handleTap.
                val elapsed = System.currentTimeMillis() - handler.lastTapTime
                // A tap more than 300 ms after the previous one is not a quick tap
                if (elapsed !in 0L..300L) {
                    handler.isQuickTap = false
                }
                handler.handleTap()
                // The flag is reset to true after each tap, so only the tap being handled can see
                // it cleared.
                handler.isQuickTap = true
                handler.lastTapTime = System.currentTimeMillis()
            }
            false
        }
        6 -> {
            (target as (View, MotionEvent) -> Boolean).invoke(v, event)
        }
        else -> {
            val menu = target as AbstractPowerMenu<*, *>
            // Only touches outside the menu are consumed. (The library's own listener also checks
            // its protected showBackground flag, which this class cannot read.)
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                menu.dismiss()
                true
            } else {
                false
            }
        }
    }

}
