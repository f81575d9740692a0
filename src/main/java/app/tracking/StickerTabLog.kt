/*
 * Logs the same sticker list tab event as StickerTabDetailLog but from a live room, so its payload
 * is a RoomFieldWriter given 26 instead of room info data.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerTabLog(
    val webStageInfo: WebStageInfo?,
    val liveRoom: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {

    /**
     * Each setter is null-guarded on value separately, so a null SendProps results in no calls.
     */
    override fun invoke(value: SendProps?) {
        value?.setSection("tab")
        value?.setScreenId("S_STK_ED_01")
        value?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        value?.setItem("stickerListTabBtn")
        webStageInfo?.user?.run {
            value?.setUserId(id ?: "")
            value?.setUserType(type ?: "")
        }
        value?.addValue(RoomFieldWriter(liveRoom, 26))
    }
}
