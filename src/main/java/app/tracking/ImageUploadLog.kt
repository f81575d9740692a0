/*
 * Fills a SendProps record for the image send button on screen S_POP_PD_01. It then hands addValue
 * a PopLogJsonWriter built from 5, the room data and the quick flag.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class ImageUploadLog(
    val roomData: CircleRoomInfoResponseData?,
    val stage: WebStageInfo?,
    val quick: Boolean
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = "imageUploadSection"
        props?.screenId = "S_POP_PD_01"
        // bid falls back to an empty string when stage, its stageInfo or the bid itself is null.
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "sendImageBtn"
        // The user fields change only when stage.user exists, and a null id or type becomes an
        // empty string.
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        props?.addValue(PopLogJsonWriter(5, roomData, quick))
    }
}
