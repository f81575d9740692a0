/*
 * Builds a log event for screen S_POP_PC_01 with the stage bid and user fields, then attaches a
 * PopCreateParamsWriter that receives p1 to p4 and flag. No section or item is set here.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopPcTrackLambda(
    private val stageInfo: WebStageInfo?,
    private val p1: String?,
    private val p2: String?,
    private val p3: String?,
    private val p4: String?,
    private val flag: Boolean,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PC_01")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            // The argument order must match PopCreateParamsWriter's parameters, because all four
            // strings share one type and a swap would still compile.
            addValue(PopCreateParamsWriter(p1, p2, p3, p4, flag))
        }

        return Unit
    }

}
