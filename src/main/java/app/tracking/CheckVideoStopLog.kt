/*
 * Records the bottom-sheet video-stop check tap in a SendProps, adding room details through
 * CircleRoomParams.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/**
 * stage is a public property here, so callers can read it back after construction.
 */
class CheckVideoStopLog(val stage: WebStageInfo?, private val item: LiveCirclesRoomDataItem) : (SendProps?)-> Unit {

	override fun invoke(props: SendProps?) {
		props?.screenId = "S_POP_PO_01"
		props?.section = "bottomSheet"
		// A null stage or stageInfo yields an empty bid rather than leaving it unset.
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "checkVideoStopBtn"
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		props?.addValue(CircleRoomParams(item))
	}
}
