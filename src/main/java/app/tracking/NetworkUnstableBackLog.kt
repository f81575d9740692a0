/*
 * Fills a SendProps event for the backBtn item in networkUnstableSection of screen S_POP_PS_01,
 * then hands addValue a BackClickLogParams, which writes the given userId and the stage user's id
 * into a JsonObject.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkUnstableBackLog(
    private val webStageInfo: WebStageInfo?,
    private val userId: String?
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.screenId = "S_POP_PS_01"
        receiver?.section = "networkUnstableSection"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "backBtn"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        val params = BackClickLogParams(
            webStageInfo = webStageInfo,
            userId = userId
        )
        receiver?.addValue(params)
    }
}
