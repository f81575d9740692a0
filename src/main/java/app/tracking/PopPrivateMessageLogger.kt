/*
 * Fills a SendProps event for POP screen S_POP_PR_01 with bid and viewer fields, then attaches
 * RoomMessageParams built from the private message and the room.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class PopPrivateMessageLogger(val privateMessageItem: CirclePrivateMessageItem?, val room: LiveCirclesRoomDataItem?, val webStageInfo: WebStageInfo?) : Lambda<Any>(1), BooleanCallback {
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setScreenId("S_POP_PR_01")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        // Each user value falls back to an empty string, but neither is set when webStageInfo or
        // its user is null.
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(RoomMessageParams(privateMessageItem, room))
        return Unit
    }
}
