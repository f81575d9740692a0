/*
 * Fills a SendProps for the header back tap: fixed section and item, an empty screen id, and the
 * stage's bid and user.
 */
package app.tracking

import app.invalidation.ActionLambda
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** Props of the header's back tap; the counterpart of HeaderCloseButtonLog. */
class BackButtonLog(private val stageInfo: WebStageInfo?, private val extra: String?) : (SendProps?) -> Unit {
    /**
     * A null props skips every write; a null stageInfo gives an empty bid, and a null user leaves
     * the user fields unset.
     */
    override fun invoke(props: SendProps?) {
        props?.section = "header"
        props?.screenId = ""
        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()
        props?.item = "back"
        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(ActionLambda(extra, 10))
    }
}
