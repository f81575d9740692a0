/*
 * Fills a SendProps event for the body section of a popup screen with screen, bid and user id and
 * type, using empty strings for missing values; unlike the sibling logs it sets no item and adds
 * no extra value.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class BodyPopupLog(private val webStage: WebStageInfo?) : Function1<SendProps?, Unit> {
    override fun invoke(p: SendProps?) {
        p?.screenId = "S_POP_PO_03"
        p?.section = "body"
        p?.bid = webStage?.stageInfo?.bid?:""
        webStage?.user?.let {
            p?.userId = it.id?:""
            p?.userType = it.type?:""
        }
    }
}
