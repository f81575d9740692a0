/*
 * Fills a nullable SendProps with the bottom-sheet tap on the all-media preview button, then
 * attaches room fields through RoomFieldWriter with 9.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class AllMediaPreviewLog(
		private val stage: WebStageInfo?,
		private val item: LiveCirclesRoomDataItem
): (SendProps?)-> Unit {

	override fun invoke(props: SendProps?) {
		props?.section = "bottomSheet"
		props?.screenId = "S_POP_PO_01"
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "allMediaPreviewBtn"
		// With no stage or no user, userId and userType are left unset rather than blanked.
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		props?.addValue(RoomFieldWriter(item, 9))
	}
}
