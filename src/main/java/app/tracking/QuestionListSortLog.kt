/*
 * Fills a SendProps for the question list sort button, then attaches a PopSendParams built from
 * the room data, the sort type and the constant 1.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class QuestionListSortLog(
	private val roomData: CircleRoomInfoResponseData?,
	private val webStage: WebStageInfo?,
	private val sectionPrefix: String?,
	private val sortType: String?
) : Function1<SendProps?, Unit> {
	override fun invoke(props: SendProps?) {
		props?.setScreenId("S_POP_PD_01")
		// A null sectionPrefix is interpolated as the text "null", which gives
		// "null/questionList".
		props?.setSection("$sectionPrefix/questionList")
		props?.setBid(webStage?.stageInfo?.bid.orEmpty())
		props?.setItem("sortTypeChgBtn")
		webStage?.user?.let { user ->
			props?.setUserId(user.id.orEmpty())
			props?.setUserType(user.type.orEmpty())
		}
		props?.addValue(PopSendParams(roomData, sortType, 1))
	}
}
