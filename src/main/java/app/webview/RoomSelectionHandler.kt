/*
 * Callback that takes a selected live circle room and opens its private-message screen through
 * BrowserUtils.openPrivateMessage. It passes the activity, its request code, stage info, bookmark
 * item, bookmark id and web callback.
 */
package app.webview

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import app.context.BrowserUtils

/**
 * 선택한 서클 룸의 프라이빗 메시지 화면을 연다.
 */
class RoomSelectionHandler(private val activity: WebViewActivity, private val bookmarkId:String, private val webViewCallback:String?, private val PmMode: Int) : ((LiveCirclesRoomDataItem) -> Unit) {

    /**
     * Both PmMode branches make the same call, so the mode does not change what opens. A null
     * bookMarkViewItem throws before any screen opens.
     */
    override fun invoke(liveCircleItem:LiveCirclesRoomDataItem) = when(PmMode) {
            0 -> BrowserUtils.openPrivateMessage(activity,activity.REQUEST_HISTORY, activity.webStageInfo,activity.bookMarkViewItem?:throw UninitializedPropertyAccessException("lateinit property bookMarkViewItem has not been initialized"), bookmarkId, liveCircleItem, webViewCallback)
            else -> BrowserUtils.openPrivateMessage(activity,activity.REQUEST_HISTORY, activity.webStageInfo ,activity.bookMarkViewItem?:throw UninitializedPropertyAccessException("lateinit property bookMarkViewItem has not been initialized"), bookmarkId, liveCircleItem, webViewCallback)
        }

}
