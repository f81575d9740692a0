/*
 * Builds the same bottom-sheet log event as BottomSheetItemTrackLambda, with the same screen id,
 * section, item name, bid and user fields. The only difference is that RoomFieldWriter gets mode
 * 12 instead of 11, along with the room item.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class BottomSheetRoomTrackLambda(
    private val item: LiveCirclesRoomDataItem?,
    private val stageInfo: WebStageInfo?,
    private val itemName: String?,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PO_01")
            setSection("bottomSheet")
            // A missing stage info or bid is sent as an empty string.
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem(itemName)
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            // The qualified this keeps item pointing at this class's field rather than anything
            // named item on the SendProps receiver.
            addValue(RoomFieldWriter(
                this@BottomSheetRoomTrackLambda.item,
                12))
        }

        return Unit
    }

}
