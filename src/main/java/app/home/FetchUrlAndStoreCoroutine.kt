/*
 * Requests the home data at the given URL through the PathBuilder API service.
 */
package app.home

import app.network.PathBuilder
import com.elrivan.bstage.browser.network.data.HomeResponseWrapperData
import retrofit2.Response

suspend fun fetchUrlAndStoreCoroutine(originUrl: String): Response<HomeResponseWrapperData> {

    val api = PathBuilder.apiService()
    return api.fetchHome(originUrl)
}
