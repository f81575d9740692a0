/*
 * Fetches circle base data for a token through the shared ApiClientHolder service, creating that
 * holder once with double-checked locking, and returns the raw Retrofit response without checking
 * whether it succeeded.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import retrofit2.Response

internal suspend fun loadLanguage(
    token: String
): Response<CircleBaseResponseData> {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) ApiClientHolder.instance = ApiClientHolder()
        }
    }
    val api = ApiClientHolder.instance!!.service()

    return api.getCircleBase(token)
}
