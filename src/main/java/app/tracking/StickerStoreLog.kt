/*
 * Fills a SendProps for the sticker store button in the emoticon tab, then attaches a
 * RoomFieldWriter built from the room item and the constant 27.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerStoreLog(
	private val webStage: WebStageInfo?,
	private val roomItem: LiveCirclesRoomDataItem?
) : Function1<SendProps?, Unit> {
	override fun invoke(props: SendProps?) {
		props?.setSection("emoticonTab")
		props?.setScreenId("S_POP_PO_01")
		props?.setBid(webStage?.stageInfo?.bid.orEmpty())
		props?.setItem("goStickerStoreBtn")
		webStage?.user?.let {
			props?.setUserId(it.id.orEmpty())
			props?.setUserType(it.type.orEmpty())
		}
		// The payload is attached only when props is non-null, which has the same effect as a safe
		// call.
		if (props != null) {
			props.addValue(RoomFieldWriter(roomItem, 27))
		}
	}
}
