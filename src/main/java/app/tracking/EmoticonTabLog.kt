/*
 * Fills a SendProps event for the sticker edit button on the emoticon tab with screen, section,
 * item, bid and user fields. It then adds a PopLogJsonWriter built from 8, the room info and the
 * owner flag.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class EmoticonTabLog(private val roomInfo: CircleRoomInfoResponseData?, private val webStage: WebStageInfo?, private val isOwner:Boolean): Function1<SendProps?, Unit>{
    override fun invoke(p: SendProps?) {
        p?.section = "emoticonTab"
        p?.screenId = "S_POP_PD_01"
        p?.bid = webStage?.stageInfo?.bid?:""
        p?.item = "stickerEditBtn"
        webStage?.user?.let {
            p?.userId = it.id?:""
            p?.userType = it.type?:""
        }
        p?.addValue(PopLogJsonWriter(8, roomInfo, isOwner))
    }
}
