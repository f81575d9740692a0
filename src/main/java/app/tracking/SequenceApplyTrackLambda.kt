/*
 * Builds the header log event for sequenceApplyBtn on screen S_STK_ED_01 with the stage bid and
 * user fields. It then attaches a CirclePreviousStatusLambda, which, when given a JsonObject,
 * writes the item as "previous" and the list as a "status" array.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class SequenceApplyTrackLambda(
    private val stageInfo: WebStageInfo?,
    private val item: LiveCirclesRoomDataItem?,
    private val presenter: AnalyticsTracker,
    private val list: ArrayList<*>,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setSection("header")
            setScreenId("S_STK_ED_01")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("sequenceApplyBtn")
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            // The qualified this passes this class's item rather than anything named item on the
            // SendProps receiver. Mode 0 is passed, although CirclePreviousStatusLambda handles
            // every mode the same way.
            addValue(
                CirclePreviousStatusLambda(
                    this@SequenceApplyTrackLambda.item,
                    presenter,
                    list,
                    0))
        }
        return Unit
    }

}
