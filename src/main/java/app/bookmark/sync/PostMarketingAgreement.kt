/*
 * Posts the marketing-consent body to the URL, with the bookmark's access token sent as a Bearer
 * header.
 */
package app.bookmark.sync

import app.network.PathBuilder.apiService
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun postMarketingAgreement(url: String, bookmark: BookMarkViewItem, body: HashMap<String, String>) = apiService().postMnetMarketing(url, "Bearer ${bookmark.accessToken}", body)
