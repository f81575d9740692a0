/*
 * Runs InsertRecordCoroutine on Dispatchers.Default and suspends until the insert finishes.
 */
package app.webview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun BookMarkViewModel.RecordWriteLauncher(status: Int) {
    withContext(Dispatchers.Default) {
        InsertRecordCoroutine(status)
    }
}
