/*
 * The listener's flags carry state from one state change to the next. wasPublishing is set while
 * connecting with a stream id. wasLive gates the single start-live request on connect.
 * retryPending is reported and then cleared on connect. errorHandled keeps the error task from
 * running twice. Each handled state uploads an analytics event, and analytics failures are
 * swallowed so they cannot stop the state handling.
 */
package app.circle2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.livestream.AnalyticsEventBuilder
import app.livestream.ConnectionQuality
import analytics.tracking.TaskLambda
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Reacts to a broadcast session state change of the live host screen and reports it. */
class CircleLiveStatusCoroutine(
    private val state: BroadcastSession.State,
    private val fragment: CircleLiveHostFragment,
    private val listener: LiveBroadcastListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty liveStreamId counts as no stream, and all four handled branches check
        // it.
        val hasLiveStreamId = !fragment.liveStreamId.isNullOrEmpty()
        val hostController = fragment.hostController
        when (state) {
            BroadcastSession.State.CONNECTED -> {
                // wasLive is cleared right after the launch, so a later reconnect skips the
                // start-live request and its circleLiveStartIVS event.
                if (hasLiveStreamId && listener.wasLive) {
                    val streamId = fragment.liveStreamId ?: ""
                    val activity = fragment.activity
                    // The launch needs an attached fragment with a CircleActivity host; otherwise
                    // the request is skipped, but wasLive is still cleared.
                    if (fragment.isAdded && activity is CircleActivity) {
                        activity.getViewModel().viewModelScope.launch(
                            block = StartLiveCoroutine(CircleActivity.bookMarkItem, streamId, FlagLambda.START_LIVE_CALLBACK),
                        )
                    }
                    listener.wasLive = false
                    try {
                        AnalyticsEventBuilder()
                            .setEventInfo(CircleActivity.createTime, "circleLiveStartIVS", CircleActivity.currentStageInfo?.user?.id ?: "")
                            ?.putFlag(listener.wasPublishing, "LiveOrPreview")
                            ?.putField("End:${fragment.liveStreamId}|id:${hostController.sessionId}|key:${hostController.streamKey}", "check")
                            ?.putField(fragment.liveStreamId ?: "", "circleLiveStartIVS")
                            ?.uploadEvent()
                    } catch (e: Throwable) {}
                }
                try {
                    // On a normal connect, the third argument is the inverse of host mode and the
                    // fourth follows isPublishing. When resuming on start, both are passed as true
                    // with a separate callback.
                    if (!fragment.resumeOnStart) {
                        hostController.addBookmark(CircleActivity.bookMarkItem, SessionProvider.current().id, !fragment.isHostMode(), fragment.isPublishing(), FlagLambda.ADD_BOOKMARK_CALLBACK)
                    } else {
                        hostController.addBookmark(CircleActivity.bookMarkItem, SessionProvider.current().id, true, true, FlagLambda.RESUME_ADD_BOOKMARK_CALLBACK)
                    }
                } catch (e: Exception) {
                    Log.w("CircleLiveStatus", "Adding the bookmark for the connected session failed", e)
                }
                try {
                    AnalyticsEventBuilder()
                        .setEventInfo(CircleActivity.createTime, "statusChange_connected", CircleActivity.currentStageInfo?.user?.id ?: "")
                        ?.putFlag(listener.wasPublishing, "LiveOrPreview")
                        ?.putField("End:${fragment.liveStreamId}|id:${hostController.sessionId}|key:${hostController.streamKey}", "check")
                        ?.putFlag(listener.retryPending, "isReconnecting")
                        ?.uploadEvent()
                } catch (e: Throwable) {}
                try {
                    val activity = fragment.requireActivity()
                    if (activity is CircleActivity) {
                        // Passes false for the reconnect progress. requireActivity throws when the
                        // fragment is detached, and the catch absorbs that.
                        activity.showProgress(CircleLimitType.HOST_LIVE_RECONNECT_PROGRESS, false)
                    }
                } catch (e: Exception) {}
                // retryPending is cleared only after the connected event has reported
                // isReconnecting, so that event still shows the pending retry.
                listener.retryPending = false
            }
            BroadcastSession.State.CONNECTING -> {
                // wasPublishing is only ever set to true here; nothing in this class clears it.
                if (hasLiveStreamId) listener.wasPublishing = true
                try {
                    val b = AnalyticsEventBuilder()
                    b.setEventInfo(CircleActivity.createTime, "statusChange_connecting", CircleActivity.currentStageInfo?.user?.id ?: "")
                        ?.putFlag(listener.wasPublishing, "LiveOrPreview")
                        ?.putField("End:${fragment.liveStreamId}|id:${hostController.sessionId}|key:${hostController.streamKey}", "check")
                        ?.uploadEvent()
                } catch (e: Throwable) {}
            }
            BroadcastSession.State.DISCONNECTED -> {
                // Without a stream id the quality always turns RED. With a stream id, it turns RED
                // only if wasPublishing is set.
                if (!hasLiveStreamId || listener.wasPublishing) {
                    fragment.streamType = ConnectionQuality.RED
                    fragment.elapsedTime = 10000L
                }
                try {
                    val b = AnalyticsEventBuilder()
                    b.setEventInfo(CircleActivity.createTime, "statusChange_disconnected", CircleActivity.currentStageInfo?.user?.id ?: "")
                        ?.putFlag(listener.wasPublishing, "LiveOrPreview")
                        ?.putField("End:${fragment.liveStreamId}|id:${hostController.sessionId}|key:${hostController.streamKey}", "check")
                        ?.uploadEvent()
                } catch (e: Throwable) {}
            }
            BroadcastSession.State.ERROR -> {
                // Unlike DISCONNECTED, an error sets RED and elapsedTime 10000 whatever the stream
                // id or publishing flag.
                fragment.streamType = ConnectionQuality.RED
                fragment.elapsedTime = 10000L
                // The error handling task runs only once per listener.
                if (hasLiveStreamId && !listener.errorHandled) {
                    // The flag is set before the task runs, so the task is not run again for this
                    // listener even if it throws.
                    listener.errorHandled = true
                    TaskLambda(6, fragment, listener).invoke()
                }
                try {
                    val b = AnalyticsEventBuilder()
                    b.setEventInfo(CircleActivity.createTime, "statusChange_error", CircleActivity.currentStageInfo?.user?.id ?: "")
                        ?.putFlag(listener.wasPublishing, "LiveOrPreview")
                        ?.putField("End:${fragment.liveStreamId}|id:${hostController.sessionId}|key:${hostController.streamKey}", "check")
                        ?.uploadEvent()
                } catch (e: Throwable) {}
            }
            else -> {}
        }
    }
}
