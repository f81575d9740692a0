/*
 * Loads a circle room by url with a bearer header, first creating the shared API client holder if
 * none exists.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import retrofit2.Response

/** Loads one circle (url) with the bookmark's access token as bearer authorization. */
class FetchBearerToken(
    private val bookmarkItem: BookMarkViewItem,
    private val url: String
) : suspend () -> Response<LiveCirclesRoomDataItem> {
    override suspend fun invoke(): Response<LiveCirclesRoomDataItem> {
        // Double-checked creation: the outer check skips the lock once the holder exists, and the
        // inner one stops two threads from both creating it.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        val a = ApiClientHolder.getApiService()
        // A token "abc" gives "Bearer abc"; a null token sends just "Bearer ".
        val bearer = "Bearer " + (bookmarkItem.accessToken ?: "")
        return a.getLiveCircleRoom(bearer, url)
    }
}
