/*
 * Fills a SendProps, passed in untyped, with the bottom sheet screen and section, the stage bid,
 * the chosen item and the stage user, then attaches room values built from room, detail and 6.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/**
 * Fills the log properties for an item selected on the POP bottom sheet.
 */
internal class BottomSheetLogAction(
    private val room: LiveCirclesRoomDataItem,
    private val stage: WebStageInfo?,
    private val item: String,
    private val detail: String,
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        // A non-null argument that is not a SendProps throws ClassCastException here; a null one
        // turns every write below into a no-op.
        val props = obj as SendProps?
        props?.screenId = "S_POP_PO_DE"
        props?.section = "bottomSheet"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = item
        stage?.user?.let {
            props?.userId = it.id ?: ""
            props?.userType = it.type ?: ""
        }
        props?.addValue(CircleLogParams(room, detail, 6))
    }
}
