package app.livestream

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.text.PathBuilder
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Tells the server which of the live host's tracks are off (the room's mute list that viewers
 * get with the reception): "VIDEO" unless videoOn, "AUDIO" when audioMuted. The callback gets
 * whether the server took it.
 */
class BookmarkCoroutine(
    private val bookMarkItem: BookMarkViewItem?,
    private val roomId: String?,
    private val videoOn: Boolean,
    private val audioMuted: Boolean,
    private val callback: ((Boolean) -> Any?)?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = PathBuilder.build("/svc/live-streaming/mapi/v1/circle/rooms/", roomId ?: "", "/live/mute", bookMarkItem?.url)
        val mute = listOfNotNull(if (videoOn) null else "VIDEO", if (audioMuted) "AUDIO" else null).joinToString(",")
        val result = CoroutineRunner.safeApiCall { ApiClientHolder.getApiService().postCircleRequest(url, mapOf("mute" to mute)) }
        callback?.invoke(result is ApiSuccess<*>)
    }
}
