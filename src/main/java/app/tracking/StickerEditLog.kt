/*
 * Fills a given SendProps with a screen id that doubles as item, the bid and user, and attaches
 * PopPreviousParams built from roomData, stickerSet, stickers and 1; no section is set.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerEditLog(
    val stageInfo: WebStageInfo?,
    val roomData: CircleRoomInfoResponseData?,
    val stickerSet: AnalyticsTracker?,
    stickers: ArrayList<*>?
) : (Any?) -> Any {
    /**
     * Holds the same list object passed in, exposed through the read-only List type.
     */
    val stickers: List<*>? = stickers

    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setScreenId("S_STK_ED_01")
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            it.setItem("S_STK_ED_01")
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            it.addValue(PopPreviousParams(roomData, stickerSet, stickers, 1))
        }
        return Unit
    }
}
