/*
 * Fills a SendProps event for sending a message from the submit section, with bid and user fields
 * taken from the stage. It then adds CircleRoomStatusParams built from the room info and the owner
 * and live flags.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class SubmitSectionLog(private val webStage: WebStageInfo?,
                       private val roomInfo: CircleRoomInfoResponseData?,
                       private val isOwner: Boolean,
                       private val isLive: Boolean) : Function1<SendProps?, Unit> {
    /**
     * A null p means nothing is filled and nothing is added.
     */
    override fun invoke(p: SendProps?) {
        p?.screenId = "S_POP_PD_01"
        p?.section = "submitSection"
        p?.bid = webStage?.stageInfo?.bid?:""
        p?.item = "message"
        webStage?.user?.let {
            p?.userId = it.id?:""
            p?.userType = it.type?:""
        }
        // The landscape and chat-mode flags are forwarded unchanged.
        p?.addValue(CircleRoomStatusParams(roomInfo, isOwner, isLive))
    }
}
