/*
 * Moves the bookmark refresh off the caller's thread; it returns once every stored bookmark's job
 * is launched.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs BookMarkRefresher on Dispatchers.IO.
internal class BookMarkLoader(
    private val viewModel: BookMarkViewModel,
) {
    suspend fun run() = withContext(Dispatchers.IO) { BookMarkRefresher(viewModel).run() }
}
