/*
 * Starts one coroutine per stored bookmark in the service's scope: bookmarks with an expired token
 * get a refresh run, and the rest get a push connection run with their URL and token. The launches
 * do not wait, so the function returns before that work finishes.
 */
package app.sync

import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.service.BmfFirebaseMessagingService
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

internal suspend fun syncBookMarks(service: BmfFirebaseMessagingService) {
    // A missing database or DAO gives null here, and then nothing is launched.
    val mark = BrowserDatabase.get()?.bookMarkDao()?.getAllBookMarks()
    if (mark != null) {
        for (bookMark in mark) {
            val bookMarkViewItem = BookMarkViewItem(bookMark)
            if (bookMarkViewItem.isAccessTokenExpires) {
                service.scope.launch {
                    BookmarkRefreshCoroutine(
                        bookMarkViewItem,
                        service,
                        true
                    ).run()
                }
            } else {
                val url = bookMarkViewItem.url
                val accessToken = bookMarkViewItem.accessToken
                service.scope.launch {
                    PushConnectCoroutine(
                        service,
                        url,
                        accessToken
                    ).run()
                }
            }
        }
    }
}
