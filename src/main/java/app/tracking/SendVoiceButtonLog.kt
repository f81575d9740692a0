/*
 * Fills a SendProps for the voice send button in the bottom sheet, then attaches a RoomFieldWriter
 * built from the room item and the constant 15.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class SendVoiceButtonLog(
	private val webStage: WebStageInfo?,
	private val roomItem: LiveCirclesRoomDataItem?
) : Function1<SendProps?, Unit> {
	override fun invoke(props: SendProps?) {
		props?.setScreenId("S_POP_PO_01")
		props?.setSection("bottomSheet")
		props?.setBid(webStage?.stageInfo?.bid.orEmpty())
		props?.setItem("sendVoiceBtn")
		webStage?.let { ws ->
			val user = ws.user
			// The user fields are set only when both webStage and its user are non-null, the same
			// rule the other loggers express with a chained safe call.
			if (user != null) {
				props?.setUserId(user.id.orEmpty())
				props?.setUserType(user.type.orEmpty())
			}
		}
		props?.addValue(RoomFieldWriter(roomItem, 15))
	}
}
