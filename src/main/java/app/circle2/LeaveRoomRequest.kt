/*
 * Asks the server to take the session out of a circle room. It builds the room's leave path
 * against the bookmark's base URL and sends it with the session token as a header through
 * CoroutineRunner.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.text.PathBuilder
import app.network.CoroutineRunner

internal suspend fun BookMarkViewItem.leaveRoomRequest(roomId: String, token: String) {
    // The receiver's url is read into base first because the local url declared next shadows it.
    val base = url
    val url = PathBuilder.append(StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"), roomId, "/leave", base)
    val headers = hashMapOf<String, String>()
    headers["sessionToken"] = token
    val result = CoroutineRunner.execute(SendRoomRequest(url, headers))
    
    when (result) {
        is ApiSuccess -> {}
        is ApiError -> {}
    }
}

/** A room leave as the view model launches it: leaveRoomRequest with the same arguments. */
class LeaveRoomSuspend(private val item: BookMarkViewItem, private val roomId: String, private val token: String, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = item.leaveRoomRequest(roomId, token)
}
