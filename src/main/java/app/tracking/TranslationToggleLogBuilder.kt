/*
 * Fills a SendProps log record for translOnOffBtn in the bottomSheet section of screen S_POP_PR_01
 * and attaches a CircleMessageStatusBuilder as the payload.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class TranslationToggleLogBuilder(
    val info: WebStageInfo?,
    val item: LiveCirclesRoomDataItem?,
    val privateMessage: CirclePrivateMessageItem?,
    val flag: Boolean
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setScreenId_2("S_POP_PR_01")
        send?.setSection_2("bottomSheet")
        send?.setBid_2(info?.stageInfo?.bid ?: "")
        send?.setItem_2("translOnOffBtn")
        info?.user?.let {
            send?.setUserId_2(it.id ?: "")
            send?.setUserType_2(it.type ?: "")
        }
        // flag is passed as withStatus, so the upper-cased language code is added only when flag
        // is true; the private message's roomId, if present, replaces the item id.
        send?.addValue(CircleMessageStatusBuilder(
            item, privateMessage, flag
        ))
    }
}
