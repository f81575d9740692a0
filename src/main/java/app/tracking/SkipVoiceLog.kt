package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** Props of the skipVoiceBtn tap on a voice message: the room and the played item, as for the other voice buttons. */
class SkipVoiceLog(private val roomItem: LiveCirclesRoomDataItem?, private val stageInfo: WebStageInfo?, private val extra: String?) : (SendProps?) -> Unit {
    override fun invoke(props: SendProps?) {
        props?.section = "body"
        props?.screenId = "S_POP_PO_02"
        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()
        props?.item = "skipVoiceBtn"
        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CircleLogParams(roomItem, extra, 4))
    }
}
