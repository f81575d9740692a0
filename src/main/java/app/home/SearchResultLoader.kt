/*
 * Fetches search results through coroutineRunner and turns each returned item into a
 * BookMarkViewItem built from its favicon, title, domain and spaceId. The list is then posted to
 * host.uiEvents.
 */
package app.home

import app.drm.dummy.ApiSuccess
import app.network.coroutineRunner
import com.elrivan.bstage.browser.network.data.SearchResponseDataItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun loadSearchResults(host: BookMarkViewModel) {
        val responses = ArrayList<BookMarkViewItem?>()

        val response =
            coroutineRunner(loadPackageName)

        if (response is ApiSuccess) {
            val result: MutableList<SearchResponseDataItem> =
                response.data as MutableList<SearchResponseDataItem>

            for (itm in result) {
                responses.add(
                    BookMarkViewItem(
                        -1,
                        itm.faviconImgPath,
                        itm.title,
                        itm.domain,
                        null,
                        null,
                        itm.spaceId
                    )
                )
            }
        }
        // A null entry is always appended last, so a failed or non-success call still posts a list
        // holding only that null.
        responses.add(null)
        host.uiEvents.setValue(responses)
    }
