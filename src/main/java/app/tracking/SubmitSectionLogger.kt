/*
 * Fills a SendProps event for the submit section of a POP screen, using the message type as the
 * item. It then attaches CircleLogParams with the room and the private message state.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class SubmitSectionLogger(val room: LiveCirclesRoomDataItem?, val webStageInfo: WebStageInfo?, val messageType: String?, val pmMessageState: String?) : Lambda<Any>(1), BooleanCallback {
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setScreenId("S_POP_PO_01")
        (logger as SendProps?)?.setSection("submitSection")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        (logger as SendProps?)?.setItem(messageType)
        // messageType goes to setItem as given, so it may be null; pmMessageState is passed to
        // CircleLogParams with a fixed 0 after the user fields.
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(CircleLogParams(room, pmMessageState, 0))
        return Unit
    }
}
