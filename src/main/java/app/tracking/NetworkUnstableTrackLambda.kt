/*
 * Builds the log event for the retry button of the network-unstable popup. It sets a fixed screen
 * id, section and item and the stage bid and user fields, then attaches a PopUserJsonWriter built
 * from the same stage info and the given url.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkUnstableTrackLambda(
    private val stageInfo: WebStageInfo?,
    private val url: String?,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        (prop as SendProps?)?.apply {
            setScreenId("S_POP_PS_01")
            setSection("networkUnstableSection")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("retryBtn")
            // User fields are set only when the stage info has a user.
            stageInfo?.user?.let {
                setUserId(it.id ?: "")
                setUserType(it.type ?: "")
            }
            addValue(PopUserJsonWriter(stageInfo, url))
        }
        return Unit
    }

}
