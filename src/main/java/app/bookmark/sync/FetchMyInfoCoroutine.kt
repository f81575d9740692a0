/*
 * Calls the app service's account-info endpoint at the given URL with "Bearer " plus the
 * bookmark's access token, and returns the Retrofit Response without examining it.
 */
package app.bookmark.sync

import retrofit2.Response
import app.drm.dummy.ApiClientHolder as ApiClient
import com.elrivan.bstage.browser.network.data.AuthMyResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun fetchMyInfoApi(
    element: BookMarkViewItem,
    url: String
): Response<AuthMyResponseData> = ApiClient.getAppService()
    .fetchAuthMy(url, "Bearer " + element.accessToken)
