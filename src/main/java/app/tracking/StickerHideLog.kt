/*
 * Fills a SendProps record for hiding a sticker in the sticker list of screen S_STK_ED_01. It then
 * attaches a PopSendParams built from the room data, the sticker and 5.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class StickerHideLog(
    val roomData: CircleRoomInfoResponseData?,
    val stage: WebStageInfo?,
    val sticker: String?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = "stickerList"
        props?.screenId = "S_STK_ED_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "stickerHideBtn"
        // userId and userType change only when the stage has a user. A null sticker is passed on
        // unchanged.
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        props?.addValue(PopSendParams(roomData, sticker, 5))
    }
}
