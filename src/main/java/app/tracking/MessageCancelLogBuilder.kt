/*
 * Fills a SendProps log record for msgCancelBtn in the bottomSheet section of screen S_POP_PO_01
 * and attaches a CircleCloseTodayBuilder, so the payload carries the room id, starUserId,
 * closeForToday on or off from flag, and type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class MessageCancelLogBuilder(
    val info: WebStageInfo?,
    val item: LiveCirclesRoomDataItem?,
    val flag: Boolean
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setScreenId_2("S_POP_PO_01")
        send?.setSection_2("bottomSheet")
        send?.setBid_2(info?.stageInfo?.bid ?: "")
        send?.setItem_2("msgCancelBtn")
        info?.user?.let { user ->
            send?.setUserId_2(user.id ?: "")
            send?.setUserType_2(user.type ?: "")
        }
        send?.addValue(CircleCloseTodayBuilder(
            item,
            flag,
        ))
    }
}
