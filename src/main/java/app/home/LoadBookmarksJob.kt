/*
 * Runs bookmarkLoader on the IO dispatcher, so its DAO work stays off the caller's thread.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBookmarksJob(bookMarkViewModel: BookMarkViewModel, position: String) {
    withContext(Dispatchers.IO) {
        bookmarkLoader(bookMarkViewModel, position)
    }
}
