package app.circle2

import app.drm.dummy.ApiClientHolder
import app.event.EventTracker
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

 suspend fun fetchBearerToken(
    bookmarkItem: BookMarkViewItem,
    roomId: String
) : Any {
    // Double-checked locking creates the holder at most once before its service is used.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    val a = ApiClientHolder.service
    // The authorization value is "Bearer " followed by the bookmark's access token.
    val bearer = EventTracker.withPrefix("Bearer ", bookmarkItem.accessToken)
    return a.fetchLiveCircleRoom(bearer,roomId)
}
