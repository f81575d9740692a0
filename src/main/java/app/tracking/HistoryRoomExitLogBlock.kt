/*
 * Fills a SendProps log record for the history-room exit button on screen S_POP_PR_01 with the
 * given section, stage bid and user fields.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class HistoryRoomExitLogBlock(
    private val section: String?,
    val info: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?,
    private val messageItem: CirclePrivateMessageItem?
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        (p1 as SendProps?)?.let{
            it.section = section
            it.screenId = "S_POP_PR_01"
            it.bid = info?.stageInfo?.bid?:""
            it.item = "historyroomExitBtn"
            info?.user?.let { u ->
                it.userId = u.id?:""
                it.userType = u.type?:""
            }
            // The JSON payload comes from PrivateMessageParamsBlock, which prefers the message's
            // roomId over the room's id.
            it.addValue(PrivateMessageParamsBlock(messageItem, roomItem))
        }
    }
}
