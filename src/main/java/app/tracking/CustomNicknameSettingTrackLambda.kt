/*
 * Builds the bottom-sheet log event for the item customNicknameSettingBtn. It sets a fixed screen
 * id and section and the stage bid and user fields, then attaches a CircleRoomIdentityWriter over
 * the room item.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class CustomNicknameSettingTrackLambda(
    private val stageInfo: WebStageInfo?,
    private val item: LiveCirclesRoomDataItem?,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PO_01")
            setSection("bottomSheet")
            // A missing stage info or bid becomes an empty string.
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("customNicknameSettingBtn")
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            // Unlike the other bottom-sheet events, the room goes to CircleRoomIdentityWriter with
            // no mode number instead of RoomFieldWriter.
            addValue(
                CircleRoomIdentityWriter(this@CustomNicknameSettingTrackLambda.item))
        }
        return Unit
    }

}
