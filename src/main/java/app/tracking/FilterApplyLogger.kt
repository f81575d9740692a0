/*
 * Tags a SendProps event for the filter-apply button in the popFilChg section, picks the screen
 * from useSeriesScreen, adds bid and user fields, and appends a PopRoomParamsBlock.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class FilterApplyLogger(
    private val roomData: CircleRoomInfoResponseData?,
    private val stageInfo: WebStageInfo?,
    private val circleId: String?,
    private val useSeriesScreen: Boolean,
    private val includeFlag: Boolean,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            // useSeriesScreen true logs S_POP_PS_01; false logs S_POP_PD_01.
            setScreenId(if (useSeriesScreen) "S_POP_PS_01" else "S_POP_PD_01")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setSection("popFilChg")
            setItem("filterApplyBtn")
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            // This PopRoomParamsBlock takes circleId and includeFlag ahead of the room data, with
            // 1 as its last argument.
            addValue(PopRoomParamsBlock(circleId, includeFlag, roomData, 1))
        }
    }
}
