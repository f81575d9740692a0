/*
 * Runs DomainSaver on the IO dispatcher so its blocking Room insert stays off the caller's thread,
 * and the caller suspends until the insert ends.
 */
package app.webview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DomainSaveCoroutine(private val viewModel: BookMarkViewModel, private val domain: String, private val blocked: Boolean) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            DomainSaver(viewModel, domain, blocked).save()
        }
    }
}
