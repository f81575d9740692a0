/*
 * Tags a SendProps event for the subscribeInfo section of S_POP_PO_01 with bid and user fields,
 * then appends a CircleTimeParamsBlock for the room item and the source and section names.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** Subscribe info section — PO_01 */
class SubscribeInfoLogger(
    private val roomItem: LiveCirclesRoomDataItem,
    private val stageInfo: WebStageInfo?,
    private val sourceName: String,
    private val sectionName: String,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setSection("subscribeInfo")
            setScreenId("S_POP_PO_01")
            // The bid falls back to an empty string when stage info or its bid is null.
            setBid(stageInfo?.stageInfo?.bid ?: "")
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(CircleTimeParamsBlock(roomItem, sourceName, sectionName))
        }
    }
}
