/*
 * Builds the tracking props for the per-message translate button. It then passes the room item and
 * the three text values, in constructor order, to a PopupTrackingLambda that goes to addValue.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class EachMessageTranslTracker(
    val item: LiveCirclesRoomDataItem?,
    val stageInfo: WebStageInfo?,
    val firstText: String?,
    val secondText: String?,
    val thirdText: String?,
) : Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PO_DE"
        props?.section = "body"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "eachmsgTranslBtn"
        val user = stageInfo?.user
        // User id and type are written only when the stage carries a user. Without one, those
        // props keep whatever they held before.
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(PopupTrackingLambda(item, firstText, secondText, thirdText))
    }
}
