/*
 * Passes to the callback whether the given file exists on disk.
 */
package app.circle.pm

import java.io.File

class FileExistsCheckJob(private val callback: (Boolean) -> Unit, private val file: File) {
	suspend fun check() {
		val exists = file.exists()
		callback.invoke(exists)
	}
}
