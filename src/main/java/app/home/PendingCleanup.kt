package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Deletes the bookmark at the index on Dispatchers.IO, then reloads the bookmarks.
internal class PendingCleanup(
    private val viewModel: BookMarkViewModel,
    private val index: Int,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { BookMarkRemover(viewModel, index).run() }
        // Reload only after the delete completes, so the list no longer shows that bookmark.
        viewModel.loadBookMarks()
    }
}
