/*
 * Tags a SendProps event for the video-play button on S_POP_PR_01 with bid and user fields, then
 * appends an ActionLambda built from videoId and 6; no section is set.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.invalidation.ActionLambda

/** Video play — PR_01 */
class VideoPlayLogger(
    private val stageInfo: WebStageInfo?,
    private val videoId: String?,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("S_POP_PR_01")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("videoPlayBtn")
        }?.apply {
            // A null user id or type is sent as an empty string.
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(ActionLambda(videoId, 6))
        }
    }
}
