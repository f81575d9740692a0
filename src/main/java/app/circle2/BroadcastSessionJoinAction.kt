/*
 * Logs the outcome of starting a live stream as a "startLiveStream" analytics event. A null reason
 * counts as success. Any other reason is sent as an error that also carries the effect
 * controller's session and stage ids. Any throwable from building or sending the event is
 * swallowed.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.livestream.AnalyticsEventBuilder
import app.util.AppUtils

class BroadcastSessionJoinAction(
    private val host: CircleLiveHostFragment
) : (String?) -> Unit {
    override fun invoke(reason: String?) {
        try {
            if (reason == null) {
                AppUtils.log("startLive.BroadcastSession>> joinSenderStage . HealthCheckType.NONE", "devlog")

                AnalyticsEventBuilder().setEvent(
                    CircleActivity.liveSessionTime,
                    "startLiveStream",
                    CircleActivity.webStageInfo?.user?.id ?: ""
                )
                    ?.addResult("start", "success")?.send()

            } else {
                AnalyticsEventBuilder().setEvent(
                    CircleActivity.liveSessionTime,
                    "startLiveStream",
                    CircleActivity.webStageInfo?.user?.id ?: ""
                )
                    ?.addResult("End:${host.effectController.sessionId}|id:${host.effectController.stageId}|$reason", "error")?.send()
            }
        } catch (e: Throwable) {
        }
    }
}
