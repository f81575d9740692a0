package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PrivateMessageEvent(
    val privateMessage: CirclePrivateMessageItem?,
    val roomItem: LiveCirclesRoomDataItem?,
    val webStageInfo: WebStageInfo?
) : (SendProps?) -> Unit {

    /**
     * Like RoomInfoPopupEvent, this sets no section or item. The message and room go to
     * RoomParamsFiller even when null.
     */
    override fun invoke(params: SendProps?) {
        params?.screenId = "S_POP_PR_02"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        params?.addValue(
            RoomParamsFiller(roomItem, privateMessage, 1)
        )
    }

}
