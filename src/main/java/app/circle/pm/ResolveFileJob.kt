/*
 * Saves a file into Downloads with the fragment's context, then reports on the main thread whether
 * the saved file exists.
 */
package app.circle.pm

import app.util.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveFileJob(
	private val context: PrivateLockerFragment,
	private val file: File,
	private val callback: (Boolean) -> Unit,
) {
	suspend fun resolve() {
		val appContext = context.requireContext()
		val resolved = AppUtils.saveToDownloads(appContext, file, file.name)
		withContext(Dispatchers.Main) {
			FileExistsCheckJob(callback, resolved).check()
		}
	}
}
