/*
 * Logs a quick video start into a SendProps, then attaches room fields through RoomFieldWriter
 * with 17.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuickVideoStartLog(val stage: WebStageInfo?, private val item: LiveCirclesRoomDataItem): (SendProps?)-> Unit{

	override fun invoke(props: SendProps?) {
		// The section comes from PrefKeys.submitSectionKey and is read on each invoke, rather than
		// being a literal as in the bottom-sheet logs.
		props?.section = PrefKeys.submitSectionKey
		props?.screenId = "S_POP_PO_01"
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "quickVideoStart"
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		props?.addValue(RoomFieldWriter(item, 17))
	}
}
