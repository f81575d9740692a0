/*
 * Fills a SendProps for the history pop button with a fixed screen, section and item, plus the bid
 * and user fields taken from webStage, then attaches a RoomPopPayload.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class HistoryPopLog(
	private val roomItem: LiveCirclesRoomDataItem?,
	private val webStage: WebStageInfo?,
	private val tabId: String?
) : Function1<SendProps?, Unit> {
	override fun invoke(props: SendProps?) {
		props?.setScreenId("S_POP_PO_01")
		props?.setSection("body")
		props?.setBid(webStage?.stageInfo?.bid.orEmpty())
		props?.setItem("historyPopBtn")
		webStage?.user?.let {
			props?.setUserId(it.id.orEmpty())
			props?.setUserType(it.type.orEmpty())
		}
		// tabId is passed as RoomPopPayload's roomId, so it becomes the logged "id".
		props?.addValue(
			RoomPopPayload(
				roomItem,
				tabId
			)
		)
	}
}
