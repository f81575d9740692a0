package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Ref

class BackgroundChangeSubmitLog(
		private val stage: WebStageInfo?,
		private val item: LiveCirclesRoomDataItem?,
		private val first: Ref.ObjectRef<String?>,
		private val second: Ref.ObjectRef<String?>,
		private val third: Ref.ObjectRef<String?>): (SendProps?)-> Unit {

	override fun invoke(props: SendProps?) {
		props?.screenId = "S_POP_PO_01"
		props?.section = "bottomSheet"
		props?.bid = stage?.stageInfo?.bid ?: ""
		props?.item = "backgroundChgSubmitBtn"
		stage?.user?.let {
			props?.userId = it.id ?: ""
			props?.userType = it.type ?: ""
		}
		// The three Ref.ObjectRef<String?> values reach CircleColorParams in constructor order, so swapping first,
		// second or third changes the logged payload.
		props?.addValue(CircleColorParams(item, first, second, third))
	}
}
