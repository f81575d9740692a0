/*
 * Builds the bottom-sheet log event for a live circle room. It sets a fixed screen id and section,
 * the given item name, and the stage bid and user fields, then attaches a RoomFieldWriter over the
 * room with mode 11. BottomSheetRoomTrackLambda differs only in passing 12.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class BottomSheetItemTrackLambda(
    private val item: LiveCirclesRoomDataItem?,
    private val stageInfo: WebStageInfo?,
    private val itemName: String?,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PO_01")
            setSection("bottomSheet")
            // A missing stage info or bid is sent as an empty string rather than null.
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem(itemName)
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            // The qualified this makes item mean this class's field inside the SendProps apply
            // block.
            addValue(RoomFieldWriter(
                this@BottomSheetItemTrackLambda.item,
                11))
        }

        return Unit
    }

}
