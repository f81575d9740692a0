/*
 * Fills popup tracking props with a fixed screen id, the stage's bid, user id and type when a user
 * is present, and an ActionLambda holding the title and 4. Missing values become empty strings,
 * and a null sendProps leaves everything unset.
 */
package app.tracking

import app.invalidation.ActionLambda
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopupPropsSetter(
    private val stageInfo: WebStageInfo?,
    private val title: String
) : (SendProps?) -> Unit {
    override fun invoke(sendProps: SendProps?) {
        sendProps?.setScreenId("S_POP_PO_01")
        sendProps?.setBid(stageInfo?.stageInfo?.bid.orEmpty())
        stageInfo?.user?.let { user ->
            sendProps?.setUserId(user.id.orEmpty())
            sendProps?.setUserType(user.type.orEmpty())
        }
        sendProps?.addValue(ActionLambda(title, 4))
    }
}
