/*
 * Sets tracking props for screen S_STK_ED_01 and attaches CirclePreviousStatusLambda with the room
 * item, the holder, the item list and argument 1.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerEditTracker(
    val stageInfo: WebStageInfo?,
    val item: LiveCirclesRoomDataItem?,
    val holder: AnalyticsTracker?,
    items: ArrayList<*>?,
) : Function1<SendProps?, Unit> {
    val items: List<*>? = items

    /**
     * Unlike the other trackers here, this one assigns no section, so section keeps whatever the
     * props already held. The item value repeats the screen id string.
     */
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_STK_ED_01"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "S_STK_ED_01"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(CirclePreviousStatusLambda(item, holder, items, 1))
    }
}
