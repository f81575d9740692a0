/*
 * Logs a custom nickname submit click from the bottom sheet by setting screen, section, bid, item
 * and user fields on a SendProps, then attaches a CircleStatusJsonLambda built from the room item
 * and the contents text.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class NicknameSubmitLogAction(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val info: WebStageInfo?,
    private val contents: String?
) : (SendProps?) -> Unit {
    override fun invoke(it: SendProps?) {
        it?.setScreenId_2("S_POP_PO_01")
        it?.setSection_2("bottomSheet")
        it?.setBid_2(info?.stageInfo?.bid ?: "")
        it?.setItem_2("customNicknameSubmitBtn")
        info?.user?.apply {
            it?.setUserId_2(id ?: "")
            it?.setUserType_2(type ?: "")
        }
        it?.addValue(CircleStatusJsonLambda(roomItem, contents))
    }
}
