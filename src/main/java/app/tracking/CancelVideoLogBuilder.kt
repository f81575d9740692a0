/*
 * Fills a SendProps log record for the cancelVideoBtn item on screen S_POP_PO_01, then attaches a
 * CircleRoomJsonWriter built from the room item and flag with mode 1 as its value; a null
 * SendProps turns every call into a no-op.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class CancelVideoLogBuilder(
    val info: WebStageInfo?,
    val item: LiveCirclesRoomDataItem?,
    val flag: Boolean
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setSection_2(PrefKeys.submitSectionKey)
        send?.setScreenId_2("S_POP_PO_01")
        send?.setBid_2(info?.stageInfo?.bid ?: "")
        send?.setItem_2("cancelVideoBtn")
        // User id and type are set only when a user exists, and a null id or type is sent as an
        // empty string.
        info?.user?.let { user ->
            send?.setUserId_2(user.id ?: "")
            send?.setUserType_2(user.type ?: "")
        }
        send?.addValue(CircleRoomJsonWriter(
            item,
            flag,
            mode = 1
        ))
    }
}
