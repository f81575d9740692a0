package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class PdVoiceLog(
    val roomData: CircleRoomInfoResponseData?,
    val stage: WebStageInfo?,
    val voice: Boolean
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = PrefKeys.pipKey
        props?.screenId = "S_POP_PD_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        // True logs pipOnKey and false logs pipOffKey (the event's target). Section and screen are the same for
        // both states.
        props?.item = if (voice) PrefKeys.pipOnKey else PrefKeys.pipOffKey
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        // Same writer as TimeSetLog, but with code 13 instead of 6.
        props?.addValue(CircleRoomInfoJsonWriter(roomData, 13))
    }
}
