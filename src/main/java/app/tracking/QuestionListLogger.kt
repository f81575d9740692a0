/*
 * Fills a SendProps event for the question list in a POP screen, then attaches a type 0
 * CircleRoomPopupHandler that writes the room id, the creator and a status.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class QuestionListLogger(val adapterSection: String?, val webStageInfo: WebStageInfo?, val circlesRoomData: CircleRoomInfoResponseData?, val inviewerCount: Int) : Lambda<Any>(1), BooleanCallback {
    /**
     * The section is built by a string template, so a null adapterSection yields
     * "null/questionList".
     */
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setScreenId("S_POP_PD_01")
        (logger as SendProps?)?.setSection("$adapterSection/questionList")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        // After the user fields, inviewerCount reaches the JSON as the status property through the
        // handler's count field.
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(CircleRoomPopupHandler(circlesRoomData, inviewerCount))
        return Unit
    }
}
