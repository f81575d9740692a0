package app.webview

import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem

/**
 * Receives the stage info of the page WebViewActivity opens (null when the site is no stage),
 * keeps it for the bridge and the bookmark, then loads the page with the app's cookies.
 */
class StageAddHandler(
    private val kind: Int,
    private val activity: WebViewActivity,
    private val isMyStageAdd: Boolean
) : (StageInfoViewItem?) -> Unit {
    override fun invoke(item: StageInfoViewItem?) {
        activity.setLoading(false)
        activity.isCircleInfoLoaded = true
        if (item != null) {
            activity.stageInfoViewItem = item
            activity.webAppInterface.stageInfoViewItem = item
            activity.webViewModel.syncBookMark(activity.bookMarkViewItem, item)
            activity.showDebugLog("stageInfoViewItem = $item")
        } else {
            activity.showDebugLog("no stage info (isMyStageAdd = $isMyStageAdd)")
        }
        activity.setAppCookies(false)
        activity.binding.webView.loadUrl(activity.currentUrl ?: "")
        activity.updateLoginButtonVisibility()
    }
}
