/*
 * Logs the same item, section and screen as the sticker edit log (stickerShowBtn on S_STK_ED_01),
 * but builds its payload from room info response data through PopSendParams instead of a room list
 * item.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerShowLogBuilder(
    val data: CircleRoomInfoResponseData,
    val info: WebStageInfo?,
    val extra: String
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setSection_2("stickerList")
        send?.setScreenId_2("S_STK_ED_01")
        send?.setBid_2(this.info?.stageInfo?.bid ?: "")
        send?.setItem_2("stickerShowBtn")
        // User fields are set only when a user exists, and a null id or type falls back to an
        // empty string.
        this.info?.user?.let { user ->
            send?.setUserId_2(user.id ?: "")
            send?.setUserType_2(user.type ?: "")
        }
        // PopSendParams takes the room info and extra, with type fixed at 6.
        send?.addValue(
            PopSendParams(
                data,
                extra,
                type = 6
            )
        )
    }
}
