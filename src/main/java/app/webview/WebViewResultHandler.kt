/*
 * Acts for the WebView activity both as the pull-to-refresh listener and as an activity-result
 * callback. The requestCode, fixed for each instance, decides how a result is handled. Code 1
 * publishes the app state to the page's web app interface, and code 2 treats the result as a map
 * from permission to granted flag. Any other code forwards the result to the purchase handler.
 */
package app.webview

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.kq.R
import app.circle3.CircleDialogFragment

class WebViewResultHandler(private val activity: WebViewActivity, private val requestCode: Int) :
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any> {

    override fun onRefresh() {
        // The spinner is hidden at once instead of waiting for the reload to finish.
        activity.binding.refreshLayout.isRefreshing = false
        activity.binding.webView.reload()
    }

    override fun onActivityResult(result: Any) {
        val act = activity
        when (requestCode) {
            1 -> {
                act.webAppInterface.apply {
                    publishEvent(AppEventType.AppState, makeAppStageData())
                }
            }
            2 -> {
                // The unchecked cast needs the callback registered for a multiple-permissions
                // request. For example, {CAMERA=true, RECORD_AUDIO=false} leaves only RECORD_AUDIO
                // in denied.
                val map = result as Map<String, Boolean>
                val denied = map.filter { !it.value }.keys.toList()
                if (denied.isNotEmpty()) {
                    // Permissions for which the activity should still show a rationale go under
                    // "DENIED", and the rest go under "EXPLAINED". Both groups can be present,
                    // which shows two dialogs that differ only in the action code, 10 or 11, given
                    // to WebViewActionHandler.
                    val rationale = denied.groupBy { p ->
                        if (act.shouldShowRequestPermissionRationale(p)) "DENIED" else "EXPLAINED"
                    }
                    if (rationale["DENIED"] != null) {
                        val msg = act.getString(R.string.p00173)
                        CircleDialogFragment.newInstance(
                            msg,
                            null,
                            act.getString(R.string.p00045),
                            false,
                            WebViewActionHandler(act, 10)
                        )
                            .show(act.supportFragmentManager, "dialog_circle")
                    }
                    if (rationale["EXPLAINED"] != null) {
                        val msg = act.getString(R.string.p00173)
                        CircleDialogFragment.newInstance(
                            msg,
                            null,
                            act.getString(R.string.p00045),
                            false,
                            WebViewActionHandler(act, 11)
                        )
                            .show(act.supportFragmentManager, "dialog_circle")
                    }
                } else {
                    // Reached only when every permission was granted. webStageInfo and
                    // circleBaseResponse must already be set, or the !! throws.
                    CircleLauncher.start(
                        act,
                        act.bookMarkViewItem,
                        act.webStageInfo!!,
                        act.circleBaseResponse!!,
                        CircleMode.TypeLiveParticipant
                    )
                }
            }
            else -> {
                // the lateinit properties may not be set yet
                if (!act.isDestroyed && runCatching { act.webAppInterface }.isSuccess &&
                    runCatching { act.bookMarkViewItem }.isSuccess
                ) {
                    // The result must be an ActivityResult for this cast. When purchaseHandler is
                    // null, the result is dropped.
                    act.purchaseHandler?.onPurchaseResult(result as ActivityResult)
                }
            }
        }
    }
}
