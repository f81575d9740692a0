/*
 * Fills a SendProps log record for networkUnstableSection on screen S_POP_PS_01 and attaches a
 * PopIdRequestBuilder, so the payload holds the given id, the stage user's id as starUserId and
 * type POP.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkUnstableLogBuilder(
    val info: WebStageInfo?,
    val id: String
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setScreenId_2("S_POP_PS_01")
        send?.setSection_2("networkUnstableSection")
        send?.setBid_2(info?.stageInfo?.bid ?: "")
        info?.user?.let { user ->
            send?.setUserId_2(user.id ?: "")
            send?.setUserType_2(user.type ?: "")
        }
        send?.addValue(PopIdRequestBuilder(info, id))
    }
}
