/*
 * Sends the authenticated my-info request to the given URL, with the bookmark's access token in a
 * Bearer authorization header.
 */
package app.bookmark.sync

import app.network.PathBuilder.apiService
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun fetchMyInfo(url: String, bookmark: BookMarkViewItem) = apiService().fetchAuthMy(url, "Bearer ${bookmark.accessToken}")
