/*
 * Records a sticker edit tap in the emoticon tab as a SendProps event with fixed ids, the stage
 * bid, the stage user's id and type, and a RoomFieldWriter over the room item with argument 24 as
 * its value.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerEditButtonLog(private val stageInfo: WebStageInfo?, private val roomItem: LiveCirclesRoomDataItem?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.section = "emoticonTab"
        props?.screenId = "S_POP_PO_01"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "stickerEditBtn"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(RoomFieldWriter(roomItem, 24))
        return Unit
    }
}
