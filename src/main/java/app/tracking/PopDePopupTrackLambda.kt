/*
 * Builds a log event under screen id S_POP_PO_DE with the stage bid and user fields, then attaches
 * an ActionLambda carrying the given name and mode 5. Unlike most events here, it sets no section
 * or item.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.invalidation.ActionLambda

class PopDePopupTrackLambda(
    private val stageInfo: WebStageInfo?,
    private val name: String?,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PO_DE")
            // A missing stage info or bid is sent as an empty string.
            setBid(stageInfo?.stageInfo?.bid ?: "")
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            addValue(
                ActionLambda(
                    name,
                    5))
        }

        return Unit
    }

}
