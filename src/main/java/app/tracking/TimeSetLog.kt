/*
 * Fills a SendProps record for the time-set button in askMakingSection of screen S_POP_PD_01. It
 * then attaches a CircleRoomInfoJsonWriter built from the room data with 6.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class TimeSetLog(
    val roomData: CircleRoomInfoResponseData?,
    val stage: WebStageInfo?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = "askMakingSection"
        props?.screenId = "S_POP_PD_01"
        // A null stage still produces a record: bid becomes empty and the user fields stay as they
        // were.
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "timeSetBtn"
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        props?.addValue(CircleRoomInfoJsonWriter(roomData, 6))
    }
}
