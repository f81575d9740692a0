/*
 * Sets the screen, bottomSheet section, bid, caller-chosen item id and user fields on a SendProps,
 * then attaches a CircleLogParams built from the room item, extra and 7.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/**
 * 라이브 써클 bottomSheet 의 item click 로그 (S_POP_PO_DE).
 */
internal class BottomSheetItemLogAction(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val info: WebStageInfo?,
    private val itemId: String,
    private val extra: String,
) : (SendProps?) -> Unit {
    override fun invoke(it: SendProps?) {
        it?.setScreenId_2("S_POP_PO_DE")
        it?.setSection_2("bottomSheet")
        // A missing stage info or bid is logged as an empty string rather than omitted.
        it?.setBid_2(info?.stageInfo?.bid ?: "")
        it?.setItem_2(itemId)
        info?.user?.apply {
            it?.setUserId_2(id ?: "")
            it?.setUserType_2(type ?: "")
        }
        it?.addValue(CircleLogParams(roomItem, extra, 7))
    }
}
