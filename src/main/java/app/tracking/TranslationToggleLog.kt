/*
 * Fills a SendProps for the translation toggle in the bottom sheet through property setters,
 * choosing the item name from translOn. It then attaches a CircleStatusParams2 built from the room
 * item, the private message and the tab id.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class TranslationToggleLog(
	private val privateMessage: CirclePrivateMessageItem?,
	private val roomItem: LiveCirclesRoomDataItem?,
	private val webStage: WebStageInfo?,
	private val tabId: String?,
	private val translOn: Boolean
) : Function1<SendProps?, Unit> {
	override fun invoke(props: SendProps?) {
		props?.screenId = "S_POP_PO_01"
		props?.section = "bottomSheet"
		props?.bid = webStage?.stageInfo?.bid.orEmpty()
		// Only the item name depends on translOn. Every other field is the same in the on and off
		// cases.
		props?.item = if (translOn) {
			"translOnBtn"
		} else {
			"translOffBtn"
		}
		webStage?.user?.let { user ->
			props?.userId = user.id.orEmpty()
			props?.userType = user.type.orEmpty()
		}
		// CircleStatusParams2 receives roomItem before privateMessage, the reverse of this class's
		// constructor order.
		props?.addValue(
			CircleStatusParams2(
				roomItem,
				privateMessage,
				tabId
			)
		)
	}
}
