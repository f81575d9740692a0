/*
 * Fills a SendProps log record for stickerShowBtn in the stickerList section of screen S_STK_ED_01
 * from a non-null room item and attaches a CircleLogParams payload.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerEditLogBuilder(
    val item: LiveCirclesRoomDataItem,
    val info: WebStageInfo?,
    val extra: String
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setSection_2("stickerList")
        send?.setScreenId_2("S_STK_ED_01")
        // A missing stage info or bid is sent as an empty string rather than left unset.
        send?.setBid_2(this.info?.stageInfo?.bid ?: "")
        send?.setItem_2("stickerShowBtn")
        this.info?.user?.let { user ->
            send?.setUserId_2(user.id ?: "")
            send?.setUserType_2(user.type ?: "")
        }
        // The payload comes from CircleLogParams with type fixed at 10.
        send?.addValue(CircleLogParams(
            item,
            extra,
            type = 10
        ))
    }
}
