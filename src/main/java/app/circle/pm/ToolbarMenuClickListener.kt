/*
 * Click handler for two header actions of a CircleHistoryFragment, chosen by action. Action 0 logs
 * a history room exit with the source header, then passes the same value to onLoadListener. Any
 * other action opens the translate dialog, seeded from the saved translate preference, and logs
 * the translate button. Both paths create the shared analytics tracker if needed under a class
 * lock, then take the host from the bookmark URL.
 */
package app.circle.pm

import android.content.Context
import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.bottomsheet.CircleTranslateDialog
import app.tracking.AnalyticsTracker as ActivityLogger
import java.net.URL

class ToolbarMenuClickListener(
    private val fragment: CircleHistoryFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            0 -> fragment.apply {
                // Locking keeps concurrent callers from building two trackers, and the non-null
                // assertion below depends on this block having run.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val url = CircleActivity.bookMarkItem?.url
                // Logged host is "protocol://host", or empty when the url cannot be parsed
                var host = ""
                try {
                    val parsed = URL(url ?: "")
                    host = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                }
                logger.logHistoryRoomExit(
                    host,
                    stageInfo,
                    liveRoomData,
                    "header",
                    privateMessageItem
                )

                onLoadListener?.invoke("header")
            }

            else -> fragment.apply {
                CircleTranslateDialog()
                val context = requireContext()
                val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

                // An unset preference reads as false, and the dialog's defaultChecked is set true
                // either way.
                val useTranslate = preferences.getBoolean("KEY_USE_TRANSLATE", false)

                CircleTranslateDialog().apply {
                    userCountChecked = useTranslate
                    defaultChecked = true
                    translateSettings = CircleActionHandler(fragment, 0)
                    show(fragment.childFragmentManager, "circle_translate")
                }

                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                // The host is worked out the same way as in the exit branch, so both events report
                // it in the same form.
                val url = CircleActivity.bookMarkItem?.url
                var host = ""
                try {
                    val parsed = URL(url ?: "")
                    host = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                }
                logger.logTranslateButton(host, stageInfo, liveRoomData, privateMessageItem)
            }
        }
    }
}
