/*
 * Fills a SendProps log event for an ask-check popup with a screen id, a section built from the
 * caller's name, the stage bid and user fields, then attaches a CircleRoomInfoJsonWriter over the
 * room data with mode 0.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class AskCheckTrackLambda(
    private val data: CircleRoomInfoResponseData?,
    private val stageInfo: WebStageInfo?,
    private val sectionName: String,
) : BooleanCallback {
    /**
     * A null prop skips every setter, a non-null prop of another type throws ClassCastException,
     * and otherwise Unit is returned.
     */
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PD_01")
            // For sectionName "live" the section becomes "live/askCheckSection".
            setSection(sectionName + "/askCheckSection")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            // User id and type are set only when the stage info carries a user, and null fields
            // become empty strings.
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            addValue(
                CircleRoomInfoJsonWriter(
                    data,
                    0))
        }

        return Unit
    }

}
