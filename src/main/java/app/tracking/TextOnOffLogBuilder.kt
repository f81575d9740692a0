/*
 * Fills a SendProps log record for textBlackOnoffBtn in the bottomSheet section of screen
 * S_POP_PO_01 and attaches a RoomStatusJsonWriter built from the room item and extra, either of
 * which may be null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class TextOnOffLogBuilder(
    val item: LiveCirclesRoomDataItem?,
    val info: WebStageInfo?,
    val extra: String?
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setScreenId_2("S_POP_PO_01")
        send?.setSection_2("bottomSheet")
        send?.setBid_2(info?.stageInfo?.bid ?: "")
        send?.setItem_2("textBlackOnoffBtn")
        info?.user?.let { user ->
            send?.setUserId_2(user.id ?: "")
            send?.setUserType_2(user.type ?: "")
        }
        send?.addValue(RoomStatusJsonWriter(
            item,
            extra
        ))
    }
}
