/*
 * Adapts a circle-item callback into opening a private message from the fragment's activity,
 * passing its history request code, stage info and bookmark along with this stage's name and id.
 */
package app.webview

import app.context.BrowserUtils
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.webview.WebViewFragment

class OpenCircleCallback(val fragment: WebViewFragment, val stageName: String, val stageId: String, val mode: Int) : Function1<LiveCirclesRoomDataItem, Unit> {
    override fun invoke(it: LiveCirclesRoomDataItem) {
        BrowserUtils.openPrivateMessage(
            fragment.requireActivity(),
            fragment.historyRequestCode,
            fragment.stageInfo, fragment.bookMarkViewItem, stageName, it, stageId
        )
    }
}
