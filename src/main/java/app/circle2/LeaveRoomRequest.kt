package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.text.PathBuilder
import app.network.CoroutineRunner

internal suspend fun BookMarkViewItem.leaveRoomRequest(roomId: String, token: String) {
    val base = url
    // Builds the path /svc/live-streaming/mapi/v1/circle/rooms/{roomId}/leave, passing the item's
    // url as the base.
    val url = PathBuilder.append(StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"), roomId, "/leave", base)
    val headers = hashMapOf<String, String>()
    headers["sessionToken"] = token
    val result = CoroutineRunner.execute(SendRoomRequest(url, headers))
    
    // Both outcomes are ignored; callers get no result.
    when (result) {
        is ApiSuccess -> {}
        is ApiError -> {}
    }
}
