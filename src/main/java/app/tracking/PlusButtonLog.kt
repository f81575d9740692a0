/*
 * Writes the plus button tap from the bottom section into a SendProps, sharing AskButtonLog's
 * screen id.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PlusButtonLog(
		private val data: CircleRoomInfoResponseData,
		private val stage: WebStageInfo?,
		private val enabled: Boolean
): (SendProps?)-> Unit {

	override fun invoke(props: SendProps?) {
		props?.screenId = "S_POP_PD_01"
		props?.section = "bottom"
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "plusBtn"
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		// The PopLogJsonWriter inputs match AskButtonLog's except the leading 3, so the two events
		// differ only in that number, the section and the item.
		props?.addValue(PopLogJsonWriter(3, data, enabled))
	}
}
