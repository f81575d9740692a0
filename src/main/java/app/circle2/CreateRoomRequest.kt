/*
 * Creates a circle room from a coroutine. It builds the request URL from the bookmark's URL and
 * assembles a JSON body from the constructor arguments. The request runs through
 * CoroutineRunner.safeApiCall with CreateRoomCall. On success the response is pushed to the view
 * model's roomState and then to the optional callback. Failures are only logged.
 */
package app.circle2

import kotlin.coroutines.Continuation
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

class CreateRoomRequest(
    private val item: BookMarkViewItem,
    private val title: String,
    private val mode: String,
    private val platformType: String?,
    private val liveEventId: String?,
    private val sessionToken: String?,
    private val theme: String?,
    private val showParticipantCount: Boolean,
    private val orientationType: String?,
    private val liveMute: Array<String>?,
    private val roomStore: CircleViewModel,
    private val callback: ((CircleBaseResponseData) -> Unit)?,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = AppUtils.endWith(item.url, "/svc/live-streaming/mapi/v1/circle/rooms")
        val body = JsonObject()
        body.addProperty("title", title)
        body.addProperty("mode", mode)
        // Optional fields are left out of the body entirely when null.
        if (platformType != null) {
            body.addProperty("roomLivePlatformType", platformType)
        }
        if (liveEventId != null) {
            body.addProperty("liveEventId", liveEventId)
        }
        if (sessionToken != null) {
            body.addProperty("sessionToken", sessionToken)
        }
        if (theme != null) {
            body.addProperty("theme", theme)
        }
        // Both of these keys are always present. A null orientationType is written as JSON null by
        // Gson's addProperty.
        body.addProperty("showParticipantCount", showParticipantCount)
        body.addProperty("liveScreenOrientationType", orientationType)
        // Values are copied in array order. An empty array still sends "liveMute": [].
        if (liveMute != null) {
            val muted = JsonArray()
            for (value in liveMute) {
                muted.add(value)
            }
            body.add("liveMute", muted)
        }
        val result = CoroutineRunner.safeApiCall(CreateRoomCall(url, body))
        when (result) {
            is ApiSuccess -> {
                val response = result.data
                AppUtils.logError("circleCreateRoom = $response", "max")
                // roomState is set before the callback runs, so the callback sees the response
                // already stored.
                roomStore.roomState.setEvent(response)
                callback?.invoke(response)
            }
            is ApiError -> {
                // The callback is never invoked on failure.
                AppUtils.logError("circleCreateRoom error = $result", "max")
            }
        }
    }
}
