/*
 * Fills a SendProps record for the media detail button in the body section of S_POP_PO_03. It
 * copies the bid and user from webStageInfo, then hands addValue a CircleActionHandler made from
 * the room and chat callback.
 */
package app.tracking

import app.circle.CircleActionHandler
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.chat.ChatMessageWrapper

class MediaDetailClickEvent(
    val webStageInfo: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?,
    val callback: ChatMessageWrapper?
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        params?.section = "body"
        params?.screenId = "S_POP_PO_03"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "mediaDetailBtn"
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // CircleActionHandler gets the room item and callback as given, null or not, together with
        // the fixed argument 3.
        params?.addValue(
            CircleActionHandler(3, roomItem, callback)
        )
    }

}
