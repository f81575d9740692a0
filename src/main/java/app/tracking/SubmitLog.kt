/*
 * Fills a given SendProps for a submit event with fixed screen and section, a caller-chosen item,
 * the bid and user, and attaches a RoomQueryJsonBuilder carrying roomData, extraText and both
 * flags.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class SubmitLog(
    val roomData: CircleRoomInfoResponseData?,
    val stageInfo: WebStageInfo?,
    val item: String?,
    val extraText: String?,
    val isEnabled: Boolean,
    val isSelected: Boolean
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setScreenId("S_POP_PD_01")
            it.setSection("submitSection")
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            // item is passed through unchanged, so a null item reaches setItem as null rather than
            // an empty string.
            it.setItem(item)
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            it.addValue(RoomQueryJsonBuilder(roomData, extraText, isEnabled, isSelected))
        }
        return Unit
    }
}
