/*
 * Requests the app version data at the given URL through the PathBuilder API service.
 */
package app.home

import app.network.PathBuilder
import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import retrofit2.Response

suspend fun fetchUrlCoroutine(originUrl: String): Response<AppVersionResponseData> {
    val api = PathBuilder.apiService()
    return api.fetchAppVersion(originUrl)
}
