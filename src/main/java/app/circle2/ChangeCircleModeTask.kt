/*
 * Sends a change-mode request for a circle room and reports the result through an optional
 * callback. As a suspend (CoroutineScope) -> Unit it can be launched directly, and invoke just
 * delegates to execute. execute builds the URL on the bookmark URL and assembles a JSON body. It
 * runs the request through CoroutineRunner.safeApiCall with LiveInfoFetchCoroutine. ApiSuccess is
 * passed on as CircleBaseResponseData, and ApiError as null.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.network.CoroutineRunner
import app.util.AppUtils

class ChangeCircleModeTask(
    private val bookMarkViewItem: BookMarkViewItem,
    //ルームID
    private val roomId: String,
    private val mode: String,
    private val sessionToken: String,
    private val theme: String,
    //参加者数表示のON/OFF
    private val showParticipantCount: Boolean?,
    private val liveEventId: String?,
    //roomLivePlatformType
    private val roomLivePlatformType: String?,
    //liveScreenOrientationType
    private val liveScreenOrientationType: String,
    private val liveMuteIds: Array<String>?,
    private val callback: ((CircleBaseResponseData?) -> Unit)?,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    /**
     * コルーチン実行
     */
    suspend fun execute() {
        // The path goes on the origin of the bookmark URL.
        val path =
            AppUtils.joinUrl(bookMarkViewItem.url, CIRCLE_API_PATH + "circle/rooms/" + roomId + "/change-mode")
        // The mode, token, theme and orientation fields are always sent. The nullable ones are
        // added only when non-null, so they are left out of the JSON instead of being sent as
        // null.
        val paramsObj = JsonObject().apply {
            addProperty("mode", mode)
            addProperty("sessionToken", sessionToken)
            addProperty("theme", theme)
            showParticipantCount?.let { addProperty("showParticipantCount", it) }
            liveEventId?.let { addProperty("liveEventId", it) }
            roomLivePlatformType?.let { addProperty("roomLivePlatformType", it) }
            addProperty("liveScreenOrientationType", liveScreenOrientationType)

            // A null liveMuteIds omits "liveMute" entirely, while an empty array sends "liveMute":
            // [].
            liveMuteIds?.let { ids ->
                val muteArray = JsonArray().apply {
                    ids.forEach { id -> add(id) }
                }
                add("liveMute", muteArray)
            }

        }
        //リクエスト
        val resp = CoroutineRunner.safeApiCall(LiveInfoFetchCoroutine(path, paramsObj))

        // A result that is neither ApiSuccess nor ApiError leaves the callback uncalled.
        when (resp) {
            is ApiSuccess<*> -> {
                // If the success value is of another type, this cast throws ClassCastException.
                val data: CircleBaseResponseData = resp.value as CircleBaseResponseData
                AppUtils.logError("circleChangeMode = $data", "robin")

                callback?.invoke(data)
            }

            is ApiError -> {
                if (callback != null) {
                    // エラー時はnullを返して相手側で適切に処理
                    callback.invoke(null)
                }
            }
        }

    }
    companion object {
        /**
         * For roomId "r1", the path becomes
         * "/svc/live-streaming/mapi/v1/circle/rooms/r1/change-mode", joined onto the bookmark URL.
         */
        private const val CIRCLE_API_PATH = "/svc/live-streaming/mapi/v1/"
    }
}
