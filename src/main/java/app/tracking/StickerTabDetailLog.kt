/*
 * Logs the sticker list tab button in the tab section of screen "S_STK_ED_01". Bid and user come
 * from the web stage, and a CircleRoomInfoJsonWriter built from roomData and 18 is added.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerTabDetailLog(
    val roomData: CircleRoomInfoResponseData,
    val webStageInfo: WebStageInfo?
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.run {
            setSection("tab")
            setScreenId("S_STK_ED_01")
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            setItem("stickerListTabBtn")
            // User id and type are set only when a user is present, with empty strings for missing
            // values.
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            addValue(CircleRoomInfoJsonWriter(roomData, 18))
        }
    }
}
