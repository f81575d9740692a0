/*
 * Writes the ask button tap from the utility section into a SendProps, then attaches a
 * PopLogJsonWriter built from the room info and the enabled flag.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class AskButtonLog(
		private val data: CircleRoomInfoResponseData,
		private val stage: WebStageInfo?,
		private val enabled: Boolean
): (SendProps?)-> Unit {

	override fun invoke(props: SendProps?) {
		props?.screenId = "S_POP_PD_01"
		props?.section = "utilSection"
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "askBtn"
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		// The room data and enabled flag pass unchanged to PopLogJsonWriter with 2, where
		// PlusButtonLog passes 3.
		props?.addValue(PopLogJsonWriter(2, data, enabled))
	}
}
