/*
 * Reacts to four app broadcasts for the web view screen, each picked by its action string and
 * handled against the owning WebViewActivity. A refresh forwards a close event to the page. A
 * token refresh updates the bookmark, cookies and page while a circle screen is open. A host
 * disconnect starts a cooldown and shows a dialog, and the bottom sheet action flags the web view
 * for refresh. Other actions and a null intent do nothing.
 */
package app.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.circle3.CircleDialogFragment
import app.ui.ActivityListManager
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.kq.R

class WebViewBroadcastReceiver(
    private val activity: WebViewActivity
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if ("bstage.browser.ACTION_WEBVIEW_REFRESH" == intent?.action) {
            val aData = HashMap<String, Any?>()
            aData["type"] = "popLive"
            val stageId = activity.webStageInfo?.stageInfo?.stageId
            // spaceId is null when no stage info is loaded, and it is sent as is.
            aData["spaceId"] = stageId
            // The web interface may not be set up yet
            val webAppInterface = try {
                activity.webAppInterface
            } catch (_: UninitializedPropertyAccessException) {
                null
            }
            webAppInterface?.publishEvent(
                AppEventType.CircleClose,
                aData
            )
        } else if ("bstage.browser.ACTION_RESENT_SEARCH_REFRESH" == intent?.action) {
            val accessToken = intent?.extras?.getString("accessToken")
            val refreshToken = intent?.extras?.getString("refreshToken")
            // Both tokens are required; if either is missing, the broadcast is dropped without any
            // update.
            if (accessToken == null || refreshToken == null) return

            // Only go on while a CircleActivity is open
            synchronized(ActivityListManager::class.java) {
                // The activity list singleton is created on first use under a class lock.
                if (ActivityListManager.instance == null) {
                    ActivityListManager.instance = ActivityListManager()
                }
            }
            val activityList = ActivityListManager.instance!!
            val activities = activityList.findActivities(CircleActivity::class.java)
            if (activities.isEmpty()) return

            // Update bookmark tokens
            val bookMarkViewItem = try {
                activity.bookMarkViewItem
            } catch (_: UninitializedPropertyAccessException) {
                null
            }
            if (bookMarkViewItem != null) {
                bookMarkViewItem.accessToken = accessToken
                activity.bookMarkViewItem.refreshToken = refreshToken
                // Cookies are reset only when a bookmark exists; the page event below is sent
                // either way.
                activity.setAppCookies(false)
            }

            // Publish token update event
            val aData = HashMap<String, Any?>()
            aData["accessToken"] = accessToken
            aData["refreshToken"] = refreshToken
            val webAppInterface = try {
                activity.webAppInterface
            } catch (_: UninitializedPropertyAccessException) {
                null
            }
            webAppInterface?.publishEvent(
                AppEventType.UpdateToken,
                aData
            )
        } else if ("bstage.browser.ACTION_CIRCLE_HOST_DISCONNECTED" == intent?.action) {
            val circleId = intent?.getStringExtra("circleId")
            if (circleId != null) {
                // The cooldown ends ten seconds after receipt, since the stored value is the
                // current time plus 10000 ms.
                activity.circleCooldown = Pair(
                    circleId,
                    System.currentTimeMillis() + 10000L
                )
            }
            // The dialog shows even when no circleId came with the intent.
            val dialog = CircleDialogFragment.newInstance(
                activity.getString(R.string.p00168),
                ActivityRefreshAction.HOST_DISCONNECTED_CONFIRM
            )
            dialog.show(activity.supportFragmentManager, "dialog_circle")
        } else if ("bstage.browser.ACTION_USE_BOTTOMSHEET_WEBVIEW" == intent?.action) {
            AppUtils.logError("webviewActivity receiver = needRefreshWebView", "robin")
            activity.needRefreshWebView = true
        }
    }
}
