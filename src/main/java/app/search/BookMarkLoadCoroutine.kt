/*
 * Looks up the stored bookmark for the item's stage id on the IO dispatcher and publishes that
 * stored version to recentSearches, or the passed item unchanged when there is no stage id, DAO or
 * match.
 */
package app.search

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookMarkLoadCoroutine {
    suspend fun bookMarkLoadCoroutine(
        bookMarkItem: BookMarkViewItem,
        repository: SearchViewModel
    ) {
        var recentSearch: BookMarkViewItem = bookMarkItem
        // Items without a stage id skip the database lookup entirely and are published as given.
        if (bookMarkItem.stageId != null) {
            withContext(Dispatchers.IO) {
                val bookMarkDao = repository.bookmarkDao
                if (bookMarkDao != null) {
                    val result = bookMarkDao.findByStageId(bookMarkItem.stageId!!)
                    if (result != null) {
                        recentSearch = BookMarkViewItem(result)
                    }
                }
            }
        }
        repository.recentSearches.setValue(recentSearch)
    }
}
