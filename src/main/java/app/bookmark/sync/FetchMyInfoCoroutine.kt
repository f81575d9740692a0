package app.bookmark.sync

import app.network.ApiClient
import com.elrivan.bstage.browser.network.data.AuthMyResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun fetchMyInfoApi(
    element: BookMarkViewItem,
    url: String
): AuthMyResponseData? = ApiClient.getAppService()
    .fetchAuthMy(url, "Bearer " + element.accessToken)
