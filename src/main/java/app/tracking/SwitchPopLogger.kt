/*
 * Tags a SendProps event for the switch-pop button in the messageMemu section of S_POP_PO_01, adds
 * bid and user fields, and appends a CircleRoomQueryBlock for the non-null room item.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** Popup switch button — PO_01 */
class SwitchPopLogger(
    private val stageInfo: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("S_POP_PO_01")
            setSection("messageMemu")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("switchPopBtn")
        }?.apply {
            // User fields stay unset when stage info or its user is null.
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(CircleRoomQueryBlock(roomItem))
        }
    }
}
