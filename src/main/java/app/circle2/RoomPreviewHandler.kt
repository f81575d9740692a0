/*
 * Stores a room preview response in the host fragment's effectController, records an analytics
 * event with the stored values, and then tells callback whether a response arrived.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.livestream.AnalyticsEventBuilder

class RoomPreviewHandler(val ownerFragment: CircleLiveHostFragment, val callback: (Boolean) -> Unit) : (CircleRoomPreviewResponse?) -> Unit {

    override fun invoke(circleRoomPreviewResponse: CircleRoomPreviewResponse?) {
        // Null fields become empty strings; a null response leaves the previously stored values in
        // place, and the event below still reports them.
        if (circleRoomPreviewResponse != null) {
            val y = ownerFragment.effectController
            val endpoint = circleRoomPreviewResponse.endpoint
            y.roomName = endpoint ?: ""
            val key = circleRoomPreviewResponse.key
            y.hostName = key ?: ""
            y.stageId = circleRoomPreviewResponse.liveEventId ?: ""
        }
        // runCatching discards any failure while the event is built or uploaded, so the callback
        // at the end is always reached.
        kotlin.runCatching {
            AnalyticsEventBuilder().setEventInfo(CircleActivity.createTime, "retryRtmpPreview", CircleActivity.currentStageInfo?.user?.id ?: "")?.putField(ownerFragment.effectController.run {
                "End:$roomName|key:$hostName|id:$stageId"
            }, "previewData")?.uploadEvent()
        }
        callback.invoke(circleRoomPreviewResponse != null)
    }
}
