/*
 * Tags a SendProps event for the header more button on S_POP_PD_01, adds bid and user fields, and
 * appends a CircleRoomInfoJsonWriter built from the room data and 9.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class CircleMoreLogger(
    private val roomData: CircleRoomInfoResponseData?,
    private val stageInfo: WebStageInfo?,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("S_POP_PD_01")
            setSection("header")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("moreBtn")
        }?.apply {
            // Each chained apply returns the same SendProps, so the user fields land on the event
            // already tagged above.
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(CircleRoomInfoJsonWriter(roomData, 9))
        }
    }
}
