/*
 * Decodes a data URL and saves its bytes as a file in a folder named by PrefKeys.appName under
 * Downloads. decodeDataUrl yields the extension and bytes, and the coroutine builds the file name
 * from them. On Android Q and later the file is written through a MediaStore entry. On older
 * versions it is written directly and then passed to the media scanner.
 */
package app.webview

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import app.util.AppUtils
import app.util.PrefKeys
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream

 /**
  * A data URL's extension and payload bytes. The extension is the text between the first '/' and
  * the first ';', or the ',' when no ';' comes before it: "data:image/png;base64,..." gives "png".
  * The payload after the first comma is Base64 when the header ends in ";base64", else
  * percent-encoded text.
  */
 internal fun decodeDataUrl(url: String): Pair<String, ByteArray> {
     val comma = url.indexOf(",")
     val semicolon = url.indexOf(";")
     val extension = url.substring(url.indexOf("/") + 1, if (semicolon >= 0 && (comma < 0 || semicolon < comma)) semicolon else comma)
     val payload = url.substring(comma + 1)
     // Only the header before the first comma is checked for ";base64". Other payloads are
     // percent-decoded by Uri.decode and encoded as UTF-8. For example, "data:text/plain,a%20b"
     // gives ("plain", the bytes of "a b").
     return extension to if (url.substring(0, comma).endsWith(";base64")) Base64.decode(payload, Base64.DEFAULT) else Uri.decode(payload).toByteArray()
 }

 suspend fun CoroutineScope.DownloadDataUrlCoroutine(url: String, webViewActivity: WebViewActivity) {
     // data URL 의 MIME 타입에서 확장자를 꺼낸다.
     // The payload is decoded before any file or MediaStore entry is made.
     val (extension, arr) = decodeDataUrl(url)
     // The stage id, when there is a stage item, goes in front of the current millis. For stage 42
     // and a PNG URL this gives "42_<millis>.png"; without a stage item it gives "<millis>.png".
     val fileName = if (webViewActivity.stageInfoViewItem != null) {
         "${webViewActivity.stageInfoViewItem?.stageId}_${System.currentTimeMillis()}.$extension"
     }else{
         "${System.currentTimeMillis()}.$extension"
     }

     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         val resolver = webViewActivity.contentResolver
         val contentUri = MediaStore.Files.getContentUri("external")
         val contentValues = ContentValues().apply {
             put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
             // A file name whose MIME type AppUtils cannot resolve is stored with an empty MIME
             // type.
             put(MediaStore.MediaColumns.MIME_TYPE, AppUtils.getMimeType(fileName) ?: "")
             put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + PrefKeys.appName)
         }
         // insert may return null. In that case nothing is written, and the log line below still
         // runs and prints null.
         val imageUri = resolver.insert(contentUri, contentValues)
         imageUri?.let {
             val output = resolver.openOutputStream(imageUri)
             output?.write(arr)
             output?.close()
         }
         AppUtils.logError("downloadFile save ok? = $imageUri", "dev")
     } else {
         // Before Q the public Downloads directory is written directly, which needs file system
         // access to that folder.
         val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), PrefKeys.appName)
         val file = File(directory, fileName)
         AppUtils.logError("downloadFile = ${file.absolutePath}", "dev")
         // The extension comes from the URL, so a name containing separators could resolve outside
         // the folder. This check returns before any directory or file is created.
         if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
             AppUtils.logError("downloadFile invalid name = $fileName", "dev")
             return
         }
         if (!directory.exists()) {
             directory.mkdirs()
         }
         if (!file.exists()) {
             file.createNewFile()
         }
         // FileOutputStream truncates an existing file, so a repeated name is overwritten.
         val output = FileOutputStream(file)
         output.write(arr)
         output.close()
         // A failure in the timestamp update or the scan is only logged; the written file stays in
         // place.
         try {
             file.setLastModified(System.currentTimeMillis())
             MediaScannerConnection.scanFile(webViewActivity, arrayOf("" + file), null, null)
         } catch (e: Exception) {
             AppUtils.logError("MediaScannerConnection exception = $e", "dev")
         }
     }
}
