/*
 * Fills a SendProps for the network unstable section, with no item name set. The bid falls back to
 * an empty string, and the user fields are skipped when there is no user.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkUnstableLog(
	private val webStage: WebStageInfo?,
	private val tabId: String?
) : Function1<SendProps?, Unit> {
	override fun invoke(props: SendProps?) {
		props?.setScreenId("S_POP_PD_01")
		props?.setSection("networkUnstableSection")
		props?.setBid(webStage?.stageInfo?.bid.orEmpty())
		webStage?.user?.let {
			props?.setUserId(it.id.orEmpty())
			props?.setUserType(it.type.orEmpty())
		}
		props?.addValue(StarUserParams3(webStage, tabId))
	}
}
