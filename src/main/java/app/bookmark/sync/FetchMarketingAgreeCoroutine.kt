/*
 * Calls the app service's marketing endpoint at the given URL, passing "Bearer " followed by the
 * bookmark's access token, and returns the Retrofit Response without examining it.
 */
package app.bookmark.sync

import retrofit2.Response
import app.drm.dummy.ApiClientHolder as ApiClient
import com.elrivan.bstage.browser.network.data.MnetMarketingResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun fetchMarketingAgreeApi(
    element: BookMarkViewItem,
    url: String
): Response<MnetMarketingResponseData> = ApiClient.getAppService()
    .fetchMnetMarketing(url, "Bearer " + element.accessToken)
