/*
 * Fills a SendProps record for the select image button in the util section of S_POP_PD_01. It then
 * attaches a PopLogJsonWriter carrying the room info and the enabled flag.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class SelectImageClickEvent(
    val roomInfo: CircleRoomInfoResponseData?,
    val webStageInfo: WebStageInfo?,
    val enabled: Boolean
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        params?.screenId = "S_POP_PD_01"
        params?.section = "utilSection"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "selectImageBtn"
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // PopLogJsonWriter takes the fixed argument 4 first, then roomInfo, possibly null, and
        // enabled as given.
        params?.addValue(
            PopLogJsonWriter(4, roomInfo, enabled)
        )
    }

}
