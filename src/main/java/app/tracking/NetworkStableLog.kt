/*
 * Fills a SendProps record for the network stability popup on screen S_POP_PS_01. It then attaches
 * a PopStarUserEvent built from the stage and the message.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class NetworkStableLog(
    val stage: WebStageInfo?,
    val message: String?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = "networkStableSection"
        props?.screenId = "S_POP_PS_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        // No item is assigned here, so props.item keeps whatever it held before invoke.
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        props?.addValue(PopStarUserEvent(stage, message))
    }
}
