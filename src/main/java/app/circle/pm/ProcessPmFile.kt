/*
 * Runs SaveCacheFileJob for the given file on the IO dispatcher.
 */
package app.circle.pm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun processPmFile(file: File) {
    withContext(Dispatchers.IO) { SaveCacheFileJob(file) }
}
