/*
 * Writes header click fields for the ask icon into a SendProps and attaches a PopSendParams value;
 * with a null SendProps nothing happens.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class AskIconLogAction(
    private val roomData: CircleRoomInfoResponseData?,
    private val info: WebStageInfo?,
    private val what: String?
) : (SendProps?) -> Unit {
    override fun invoke(it: SendProps?) {
        it?.setScreenId_2("S_POP_PD_01")
        it?.setSection_2("header")
        it?.setBid_2(info?.stageInfo?.bid ?: "")
        it?.setItem_2("askIconBtn")
        // Without a user no user fields are set; a null id or type becomes an empty string.
        info?.user?.apply {
            it?.setUserId_2(id ?: "")
            it?.setUserType_2(type ?: "")
        }
        it?.addValue(PopSendParams(roomData, what, 0))
    }
}
