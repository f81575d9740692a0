/*
 * Suspending call that fetches offline-room media download entries for the given ids in one
 * circle. It returns the raw Retrofit Response, so the caller checks status and body.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.OfflineRoomMediaMessageDownloadResponse
import retrofit2.Response

class FetchListCoroutine(
    val circleId: String,
    val ids: List<String>
) : suspend () -> Response<ArrayList<OfflineRoomMediaMessageDownloadResponse>> {
    override suspend operator fun invoke(): Response<ArrayList<OfflineRoomMediaMessageDownloadResponse>> {
        // Double-checked creation: the unlocked test skips the lock once the client exists, and
        // the locked retest stops two threads from creating it twice.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        val service = ApiClientHolder.apiService()
        return service.downloadOfflineRoomMediaMessages(
            circleId,
            ids
        )
    }
}
