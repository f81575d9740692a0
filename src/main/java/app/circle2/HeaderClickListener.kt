/*
 * Handles clicks on a history fragment's header. Kind 0 logs a history-room exit and then reports
 * "header" to the fragment's onItemSelected; any other kind opens the translate settings dialog
 * and logs the translate button. Both paths create the ActivityLogger singleton on demand and
 * reduce the current bookmark URL to scheme and host for the log.
 */
package app.circle2

import android.content.Context
import android.view.View
import app.bottomsheet.CircleTranslateDialog
import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.net.URL

class HeaderClickListener(
    private val fragment: CircleHistoryFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The lock keeps two racing clicks from each creating a logger, so the assertion
                // below finds the instance just set.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val source = try {
                    val source = CircleActivity.bookMarkItem?.url ?: ""
                    val parsedURL = URL(source)
                    "${parsedURL.protocol}://${parsedURL.host}"
                } catch (e: Exception) {
                    ""
                }
                logger.logHistoryRoomExit(
                    source,
                    CircleActivity.currentStageInfo,
                    fragment.getLiveCircleItem(),
                    "header",
                    null
                )
                // This runs after logging and is skipped when no onItemSelected listener is set.
                fragment.onItemSelected?.invoke("header")
            }
            else -> {
                CircleTranslateDialog()
                val context = fragment.requireContext()
                // The dialog's first switch starts from the stored translate preference, which is
                // false when it was never saved, while defaultChecked always starts on.
                val translate = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean("KEY_USE_TRANSLATE", false)
                val callback = CircleHistoryCallback(fragment, 0)
                val dialog = CircleTranslateDialog()
                dialog.userCountChecked = translate
                dialog.defaultChecked = true
                dialog.translateSettings = callback
                dialog.show(fragment.childFragmentManager, "circle_translate")
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val host = try {
                    val source = CircleActivity.bookMarkItem?.url ?: ""
                    val parsedURL = URL(source)
                    "${parsedURL.protocol}://${parsedURL.host}"
                } catch (e: Exception) {
                    ""
                }
                logger.logTranslateButton(host, CircleActivity.currentStageInfo, fragment.getLiveCircleItem(), null)
            }
        }
    }
}
