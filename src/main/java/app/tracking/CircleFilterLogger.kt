/*
 * Tags a SendProps event on S_POP_PD_01 with bid and user fields, then appends a
 * PopRoomParamsBlock carrying the room data, filter name and enabled flag; no section or item is
 * set.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class CircleFilterLogger(
    private val roomData: CircleRoomInfoResponseData?,
    private val stageInfo: WebStageInfo?,
    private val filterName: String?,
    private val isEnabled: Boolean,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("S_POP_PD_01")
            // A missing stage info or bid is sent as an empty string rather than left unset.
            setBid(stageInfo?.stageInfo?.bid ?: "")
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(PopRoomParamsBlock(roomData, filterName, isEnabled))
        }
    }
}
