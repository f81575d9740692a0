/*
 * This is the stop counterpart of QuickVideoStartLog, with the same section and screen id, item
 * quickVideoStop, and 18 passed to RoomFieldWriter.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuickVideoStopLog(private val stage: WebStageInfo?,
                        private val item: LiveCirclesRoomDataItem): (SendProps?)-> Unit {

	override fun invoke(props: SendProps?) {
		props?.section = PrefKeys.submitSectionKey
		props?.screenId = "S_POP_PO_01"
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "quickVideoStop"
		// A missing id or type is logged as an empty string, and with no user both fields keep
		// whatever props already held.
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		props?.addValue(RoomFieldWriter(item, 18))
	}
}
