/*
 * Fills a SendProps event for the send photo button in the POP message menu, with bid and viewer
 * fields, and attaches a CirclePayload for the room.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class SendPhotoLogger(val webStageInfo: WebStageInfo?, val room: LiveCirclesRoomDataItem?) : Lambda<Any>(1), BooleanCallback {
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setScreenId("S_POP_PO_01")
        (logger as SendProps?)?.setSection("messageMemu")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        (logger as SendProps?)?.setItem("sendPhotoBtn")
        // User id and type are both skipped when webStageInfo or its user is null; missing values
        // inside a user become empty strings.
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(CirclePayload(room))
        return Unit
    }
}
