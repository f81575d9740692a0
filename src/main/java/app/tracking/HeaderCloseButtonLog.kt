/*
 * Fills a SendProps event for a header close tap with the stage bid and user, and attaches an
 * ActionLambda built from extra and 10 as its value.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.invalidation.ActionLambda

class HeaderCloseButtonLog(private val stageInfo: WebStageInfo?, private val extra: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.section = "header"
        props?.screenId = ""

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "close"

        // A null user leaves userId and userType as they already were on the props.
        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(ActionLambda(extra, 10))
        return Unit
    }
}
