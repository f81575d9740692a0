package app.circle.pm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Purpose:
 *  Runs the file save job on the IO dispatcher.
 */
suspend fun saveFileTask(fragment: PrivateLockerFragment, filePath: File, callback: (Boolean) -> Unit) {
    // The job is the block, so saving runs on IO while the caller suspends until done.
    withContext(Dispatchers.IO) { ResolveFileJob(fragment, filePath, callback).resolve() }
}
