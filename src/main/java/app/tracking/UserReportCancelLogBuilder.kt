/*
 * Fills a SendProps log record for userReportCancel in the bottomSheet section of screen
 * S_POP_PD_01 and attaches a CirclePopRequestBuilder carrying the room info, the target user id
 * and the message id.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class UserReportCancelLogBuilder(
    val data: CircleRoomInfoResponseData,
    val info: WebStageInfo?,
    val targetUserId: String,
    val messageId: String
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setSection_2("bottomSheet")
        send?.setScreenId_2("S_POP_PD_01")
        send?.setBid_2(info?.stageInfo?.bid ?: "")
        send?.setItem_2("userReportCancel")
        info?.user?.let {
            send?.setUserId_2(it.id ?: "")
            send?.setUserType_2(it.type ?: "")
        }
        // type 0 is passed, but CirclePopRequestBuilder writes the same fields whatever the type.
        send?.addValue(CirclePopRequestBuilder(
            data,
            targetUserId,
            messageId,
            type = 0
        ))
    }
}
