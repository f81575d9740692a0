/*
 * Sets tracking props for the start button in the networkUnstableSection section. The stage and
 * label are passed on to PopStarUserParams through addValue.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkUnstableTracker(
    val stageInfo: WebStageInfo?,
    val label: String?,
) : Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PS_01"
        props?.section = "networkUnstableSection"
        // A null stage and a null inner stage info both fall back to an empty bid.
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "startBtn"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(PopStarUserParams(stageInfo, label))
    }
}
