package app.circle2

import app.drm.dummy.ApiResult
import app.network.CoroutineRunner
import app.text.PathBuilder
import app.util.AppUtils

import com.elrivan.bstage.browser.network.data.RoomLiveIVSReceptionResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Asks for the room's live reception (playback URL, token, muted tracks) and hands the answer on. */
class LiveReceptionCoroutine(
    private val bookmarkItem: BookMarkViewItem?,
    private val roomId: String,
    private val callback: ((RoomLiveIVSReceptionResponse?, String?) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    /** The form launched from Java, where the last argument is the coroutine's completion. */
    constructor(
        bookmarkItem: BookMarkViewItem?,
        roomId: String,
        callback: ((RoomLiveIVSReceptionResponse?, String?) -> Unit)?,
        completion: Continuation<*>?,
    ) : this(bookmarkItem, roomId, callback)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend operator fun invoke() = run()

    suspend fun run() {
        val url = bookmarkItem?.url
        // roomId goes between the prefix and suffix segments. The bookmark url is passed along
        // with them.
        val path = PathBuilder.build(
            prefix = "/svc/live-streaming/mapi/v1/circle/rooms/",
            roomId,
            suffix = "/live/reception",
            url = url
        )
        
        val request = SingletonInitRequest(path)
        val result = CoroutineRunner.execute(request)
        
        // Exactly one callback argument is non-null: the response on success, the error text on
        // failure. A null callback drops the result.
        when (result) {
            is ApiResult.Success<*> -> {
                // Throws ClassCastException if the success data is of another type.
                val response = result.data as RoomLiveIVSReceptionResponse
                AppUtils.logError("getLiveReceptionInfo = $response", "max")
                callback?.invoke(response, null)
            }
            is ApiResult.Error -> {
                callback?.invoke(null, result.toString())
            }
        }
    }
}

/** The reception request under the name the player's listener calls it by. */
typealias LiveReceptionInfoCall = LiveReceptionCoroutine
