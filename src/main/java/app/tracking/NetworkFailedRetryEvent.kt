/*
 * Fills a SendProps record for the retry button in the network-failed section of S_POP_PS_01. It
 * then attaches a StarUserParams2 built from the stage info and message.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkFailedRetryEvent(
    val webStageInfo: WebStageInfo?,
    val message: String?
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        params?.screenId = "S_POP_PS_01"
        params?.section = "networkFailedSection"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "RetryBtn"
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // The same webStageInfo used for bid and user is passed on, together with message, which
        // may be null.
        params?.addValue(StarUserParams2(webStageInfo, message))

    }

}
