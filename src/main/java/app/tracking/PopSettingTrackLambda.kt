/*
 * Builds the log event for the popNmExpoBtn item in the popSetting section of screen S_POP_PC_01.
 * It adds the stage bid and user fields, then attaches an AskAnythingPopHandler given the name,
 * the flag and mode 0.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopSettingTrackLambda(
    private val stageInfo: WebStageInfo?,
    private val name: String?,
    private val flag: Boolean,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PC_01")
            // This event shares its screen id with PopPcTrackLambda and adds a section and an item
            // on top of it.
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setSection("popSetting")
            setItem("popNmExpoBtn")
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            addValue(
                AskAnythingPopHandler(
                    name,
                    flag,
                    0))
        }
        return Unit
    }

}
