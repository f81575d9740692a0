/*
 * Fetches the offline room user background theme for one key through the shared API service.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import retrofit2.Response

class FetchDataCoroutine(
    private val key: String,
) {
    suspend fun fetch(): Response<OfflineRoomUserBackgroundThemeResponseData> {
        // Checked again inside the lock, so two coroutines arriving together create only one
        // holder.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.apiService.getOfflineRoomUserBackgroundTheme(key)
    }
}
