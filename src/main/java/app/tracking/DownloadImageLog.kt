/*
 * Logs a download-image tap in the header section into a SendProps, then attaches room and message
 * details.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class DownloadImageLog(
		private val message: CirclePrivateMessageItem?,
		private val item: LiveCirclesRoomDataItem?,
		private val stage: WebStageInfo?
) : (SendProps?)-> Unit {

	override fun invoke(props: SendProps?) {
		props?.screenId = "S_POP_PR_02"
		props?.section = "header"
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "downloadImageBtn"
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		// Both item and message may be null and are forwarded as they are, and RoomParamsFiller
		// always receives the constant 0 here.
		props?.addValue(RoomParamsFiller(item, message, 0))
	}
}
