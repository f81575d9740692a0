/*
 * Decodes a base64 data URL and writes the payload as a file in the public Downloads folder,
 * inside a subfolder named by PrefKeys.appName. The file name comes from the fragment's stage id,
 * when there is one, plus the current time in milliseconds, with the MIME subtype as its
 * extension. On Android Q and later, save() inserts a MediaStore Files row with a relative path
 * and streams the bytes into the returned URI. On older versions it creates the folder and file
 * directly, writes them, and asks the media scanner to index the file.
 */
package app.webview

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import app.util.AppUtils
import app.util.PrefKeys
import java.io.File
import java.io.FileOutputStream

/**
 * base64 data URL을 디코딩하여 다운로드 폴더에 저장합니다.
 * Android Q 이상은 `MediaStore.Files`를 통해, 그 미만은 파일에 직접 기록합니다.
 */

internal class DataUrlDownloadSaver(
    private val dataUrl: String,
    private val fragment: WebViewFragment,
) {

    fun save() {
        // The MIME subtype ("png" for "data:image/png;base64,...") and the payload, decoded
        // before any file or MediaStore entry is made.
        val (type, binary) = decodeDataUrl(dataUrl)
        val stageInfoViewItem = fragment.stageInfoViewItem
        // Example: stageId "s1" and type "png" give "s1_<millis>.png"; with no stage item the
        // result is "<millis>.png".
        val fileName = if (stageInfoViewItem != null) {
            "${stageInfoViewItem.stageId}_${System.currentTimeMillis()}.$type"
        } else {
            System.currentTimeMillis().toString() + "." + type
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = fragment.requireActivity().contentResolver
            val collection = MediaStore.Files.getContentUri("external")
            val newItem = ContentValues()
            newItem.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName)
            val mimeType = AppUtils.getMimeType(fileName)
            // A null MIME type from getMimeType is stored as an empty string rather than left out
            // of the row.
            newItem.put(MediaStore.Files.FileColumns.MIME_TYPE, if (mimeType != null) mimeType else "")
            newItem.put(
                MediaStore.Files.FileColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + PrefKeys.appName,
            )
            // insert returns null when the provider rejects the row; then no bytes are written,
            // and the log shows null.
            val destination = resolver.insert(collection, newItem)

            if (destination != null) {
                val stream = resolver.openOutputStream(destination)
                // The finally block closes the stream even when write throws, and the exception
                // still propagates to the caller.
                try {
                    stream?.write(binary)
                } finally {
                    stream?.close()
                }
            }

            AppUtils.logError("downloadFile save ok? = " + destination, "max")
        } else {
            val downloadDir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), PrefKeys.appName)
            val myNewFile = File(downloadDir, fileName)
            AppUtils.logError("downloadFile = " + myNewFile.absolutePath, "max")
            if (!downloadDir.exists()) {
                downloadDir.mkdirs()
            }
            if (!myNewFile.exists()) {
                myNewFile.createNewFile()
            }
            // FileOutputStream truncates a file that already exists, so its old content is
            // replaced.
            val stream = FileOutputStream(myNewFile)
            stream.use { it.write(binary) }
            // Scan failures are only logged; with null callbacks, nothing reports when indexing
            // finishes.
            try {
                myNewFile.setLastModified(System.currentTimeMillis())
                MediaScannerConnection.scanFile(
                    fragment.requireActivity(),
                    arrayOf(myNewFile.toString()),
                    null,
                    null,
                )
            } catch (e: Exception) {
                AppUtils.logError("MediaScannerConnection exception = $e", "max")
            }
        }
    }
}
