/*
 * A suspend function object that makes sure the shared API client exists, then calls getCanCreate
 * with the license key and returns the raw response.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleCreatableResponseData

class LicenseKeyFetchJob(private val licenseKey: String) : suspend () -> Response<CircleCreatableResponseData> {
    override suspend fun invoke(): Response<CircleCreatableResponseData> {
        // Re-checked under the class lock so callers that both saw null do not each create a
        // client.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getCanCreate(licenseKey)
    }

    suspend fun run() = invoke()
}
