/*
 * Fills a SendProps with the screen, bid and user fields but no section or item, then attaches a
 * CircleActionHandler built with the constant 5 and both room info responses.
 */
package app.tracking

import app.circle.CircleActionHandler
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class RoomInfoLog(
	private val webStage: WebStageInfo?,
	private val roomData: CircleRoomInfoResponseData?,
	private val otherRoomData: CircleRoomInfoResponseData?
) : Function1<SendProps?, Unit> {
	override fun invoke(props: SendProps?) {
		props?.setScreenId("S_POP_PD_01")
		// The bid is an empty string when webStage or its stageInfo is null.
		props?.setBid(webStage?.stageInfo?.bid.orEmpty())
		webStage?.user?.let {
			props?.setUserId(it.id.orEmpty())
			props?.setUserType(it.type.orEmpty())
		}
		props?.addValue(CircleActionHandler(5, roomData, otherRoomData))
	}
}
