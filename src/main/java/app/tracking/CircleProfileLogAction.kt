/*
 * Tags a SendProps with a screen id, the stage bid and the user's id and type only; no section,
 * item or value is added.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class CircleProfileLogAction(
    private val info: WebStageInfo?
) : (SendProps?) -> Unit {
    override fun invoke(it: SendProps?) {
        it?.setScreenId_2("S_POP_PC_01")
        it?.setBid_2(info?.stageInfo?.bid ?: "")
        info?.user?.apply {
            it?.setUserId_2(id ?: "")
            it?.setUserType_2(type ?: "")
        }
    }
}
