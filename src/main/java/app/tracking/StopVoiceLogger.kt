/*
 * Fills a SendProps event for the stop voice button in a POP screen body, with bid and viewer
 * fields, and attaches a RoomFieldWriter for the room.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class StopVoiceLogger(val webStageInfo: WebStageInfo?, val room: LiveCirclesRoomDataItem?) : Lambda<Any>(1), BooleanCallback {
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setScreenId("S_POP_PO_01")
        (logger as SendProps?)?.setSection("body")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        (logger as SendProps?)?.setItem("stopVoiceBtn")
        // Without webStageInfo or its user, no user fields are set; when a user exists, a missing
        // id or type is sent as an empty string.
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(RoomFieldWriter(room, 6))
        return Unit
    }
}
