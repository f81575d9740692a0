/*
 * Fills a SendProps analytics event for a video button click in a POP screen body. It sets the
 * stage bid and the viewer's id and type, then adds a LiveRoomJsonWriter that writes the room
 * fields.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class ClickVideoLogger(val webStageInfo: WebStageInfo?, val circlesRoomData: LiveCirclesRoomDataItem?) : Lambda<Any>(1), BooleanCallback {
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setScreenId("S_POP_PO_01")
        (logger as SendProps?)?.setSection("body")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        (logger as SendProps?)?.setItem("clickVideoBtn")
        // User id and type are set only when both webStageInfo and its user exist; otherwise
        // neither is set, while bid above falls back to an empty string.
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(LiveRoomJsonWriter(circlesRoomData))
        return Unit
    }
}
