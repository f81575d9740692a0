/*
 * Requests the supported translation locales from the given endpoint through the shared API
 * client, creating that client first when none exists.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse
import retrofit2.Response

class OfflineTranslateLocalesFetcher(private val dynamicEndpoint: String) {
    suspend fun fetch(): Response<CirclePMSupportLocalesResponse> {
        if (ApiClientHolder.instance == null) {
            // The second null check inside the lock keeps two callers from both creating a client.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.service().supportPrivateMessageLanguages(dynamicEndpoint)
    }
}
