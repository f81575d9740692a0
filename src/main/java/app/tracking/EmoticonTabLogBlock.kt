/*
 * Fills a SendProps log record for the emoticon tab on screen S_POP_PO_01 with the stage bid, the
 * section as item and user fields, then attaches RoomFieldWriter with argument 5.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class EmoticonTabLogBlock(
    private val roomItem: LiveCirclesRoomDataItem?,
    val info: WebStageInfo?,
    private val section: String?
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        (p1 as SendProps?)?.let{
            it.screenId = "S_POP_PO_01"
            it.section = "emoticonTab"
            it.bid = info?.stageInfo?.bid?:""

            it.item = section
            // With no info or user, userId and userType keep their earlier values. Null ids or
            // types become empty strings.
            info?.user?.let { u ->
                it.userId = u.id?:""
                it.userType = u.type?:""
            }
            it.addValue(RoomFieldWriter(roomItem, 5))
        }
    }
}
