/*
 * Fills a SendProps log record for the play-voice button on screen S_POP_PO_01 with the stage bid
 * and user fields. Room fields are added through RoomFieldWriter with argument 7.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class VoiceButtonLogBlock(
    val info: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        (p1 as SendProps?)?.let{
            it.screenId = "S_POP_PO_01"
            it.section = "body"
            it.bid = info?.stageInfo?.bid?:""

            it.item = "playVoiceBtn"
            // With no info or user, userId and userType keep their earlier values. Null values
            // become empty strings.
            info?.user?.let { u ->
                it.userId = u.id?:""
                it.userType = u.type?:""
            }
            it.addValue(RoomFieldWriter(roomItem, 7))
        }
    }
}
