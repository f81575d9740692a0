/*
 * Fills a SendProps record for starting quick voice on screen S_POP_PO_01, in the section named by
 * PrefKeys.submitSectionKey. It then attaches a RoomFieldWriter for the room item with 21.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class QuickVoiceStartLog(
    val stage: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = PrefKeys.submitSectionKey
        props?.screenId = "S_POP_PO_01"
        // When no stage info is available, an empty bid is written rather than the field being
        // left unset.
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "quickVoiceStart"
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        props?.addValue(RoomFieldWriter(roomItem, 21))
    }
}
