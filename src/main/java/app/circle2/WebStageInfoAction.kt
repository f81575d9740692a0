/*
 * Logs a stage button press for a web view fragment through the shared analytics tracker, which is
 * created under a class lock when missing. Mode 0 logs close and mode 1 logs back, each with the
 * circle's current stage info, the circle bookmark's origin and the fragment's current URL. Any
 * other mode logs add with the fragment's own stage info and its bookmark origin, without the
 * current URL.
 */
package app.circle2

import app.callback.Action

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import app.tracking.AnalyticsTracker as ActivityLogger
import java.net.URL

class WebStageInfoAction(val fragment: WebViewFragment, val mode: Int) : Action {
    override fun invoke(): Any {

        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!

        when (mode) {
            0 -> {
                logger.logCloseButton(
                    CircleActivity.currentStageInfo,
                    try {
                        URL(CircleActivity.bookMarkItem?.url ?: "").let {
                            "${it.protocol}://${it.host}"
                        }
                    } catch (e: Exception) {
                        ""
                    },
                    fragment.currentUrl ?: ""
                )
            }

            1 -> {
                logger.logBackButton(
                    CircleActivity.currentStageInfo,
                    try {
                        URL(CircleActivity.bookMarkItem?.url ?: "").let {
                            "${it.protocol}://${it.host}"
                        }
                    } catch (e: Exception) {
                        ""
                    },
                    fragment.currentUrl ?: ""
                )
            }

            else -> {
                logger.logAddButton(
                    fragment.stageInfo,
                    try {
                        URL(fragment.bookMarkViewItem.url ?: "").let {
                            "${it.protocol}://${it.host}"
                        }
                    } catch (e: Exception) {
                        ""
                    }
                )
            }
        }
        // Returns Unit to satisfy the Any return type.
        return Unit
    }
}
