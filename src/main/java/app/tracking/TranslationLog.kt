/*
 * Fills a SendProps record for the header's translate button on screen S_POP_PR_01. It then
 * attaches a CircleRoomStatusJson built from the private message and the room item.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class TranslationLog(
    val privateMessage: CirclePrivateMessageItem?,
    val roomItem: LiveCirclesRoomDataItem?,
    val stage: WebStageInfo?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    /**
     * Every assignment uses a safe call, so a null props makes invoke a no-op. A null stage only
     * blanks bid and skips the user fields.
     */
    override fun invoke(props: SendProps?) {
        props?.section = "header"
        props?.screenId = "S_POP_PR_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "translBtn"
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        props?.addValue(CircleRoomStatusJson(privateMessage, roomItem))
    }
}
