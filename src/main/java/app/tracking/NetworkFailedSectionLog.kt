/*
 * Records a network failure section shown on a pop screen: the stage bid and user go on the
 * SendProps, and a StarUserParams value is built from the stage and the error message.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkFailedSectionLog(private val stageInfo: WebStageInfo?, private val errorMessage: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.screenId = "S_POP_PS_01"
        props?.section = "networkFailedSection"
        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(StarUserParams(stageInfo, errorMessage))
        return Unit
    }
}
