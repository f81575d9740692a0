/*
 * Logs a tap on the sticker editor's hide-list tab into a SendProps, then attaches room fields
 * through RoomFieldWriter with 25.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerHideTabLog(
        private val stage: WebStageInfo?,
        private val item: LiveCirclesRoomDataItem
): (SendProps?)-> Unit {

    /**
     * A null props makes every step a no-op, and a null stage leaves bid empty and the user fields
     * unset.
     */
    override fun invoke(props: SendProps?) {
        props?.section = "tab"
        props?.screenId = "S_STK_ED_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "stickerHideListTabBtn"
        stage?.user?.let {
            props?.userId = it.id ?: ""
            props?.userType = it.type ?: ""
        }
        props?.addValue(RoomFieldWriter(item, 25))
    }
}
