/*
 * Prepares a picked image or video for sending. The content is copied into the cache and its
 * displayed width and height are worked out; for a video, a preview frame is also saved as JPEG.
 * The code then computes the file's MD5, logs the details, and runs ConfirmFileSend with the
 * measurements on the main thread. The dialog is dismissed here when the copy fails or video
 * probing throws; otherwise it is passed on to ConfirmFileSend. Only UI steps switch to
 * Dispatchers.Main; the file work runs on the caller's dispatcher.
 */
package app.circle.pm

import kotlin.jvm.internal.Ref

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.context.BrowserUtils
import app.util.AppUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaFileInfoLoader(
    private val uri: Uri,
    private val activity: PrivateMessageActivity,
    private val isImage: Boolean,
    private val dialog: AlertDialog,
) {
    suspend fun load() {
        val extension = if (isImage) "png" else "mp4"
        val fileResult = BrowserUtils.copyUriToCache(uri, activity, false, extension)

        if (fileResult != null) {
            val file = fileResult.file
            var width = 0
            var height = 0
            var rotation = 0

            if (isImage) {
                val options = BitmapFactory.Options().apply {
                    // Only the bounds are decoded, so outWidth and outHeight are filled without
                    // loading the pixels into memory.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(file.absolutePath, options)
                width = options.outWidth
                height = options.outHeight

                try {
                    val exif = ExifInterface(file.absolutePath)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        -1
                    )
                    // A missing orientation tag returns the default -1, which falls through to 0,
                    // meaning no rotation.
                    rotation = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // -1 marks an unreadable EXIF block. It matches neither 90 nor 270, so the
                    // sizes stay unswapped.
                    rotation = -1
                }

                // Sizes are reported as displayed: a 4000x3000 photo tagged ROTATE_90 becomes
                // width 3000 and height 4000.
                if (rotation == 90 || rotation == 270) {
                    val temp = width
                    width = height
                    height = temp
                }
            } else {
                val mediaRetriever = MediaMetadataRetriever()
                try {
                // Metadata is read from the original uri, not from the cached copy.
                mediaRetriever.setDataSource(activity, uri)
                height = mediaRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toIntOrNull() ?: 0
                width = mediaRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toIntOrNull() ?: 0
                // If the rotation metadata is absent or not numeric, rotation keeps its initial 0.
                mediaRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toIntOrNull()?.let { rotation = it }

                if (rotation == 90 || rotation == 270) {
                    val temp = width
                    width = height
                    height = temp
                }

                // getFrameAtTime takes microseconds, so this asks for the frame closest to 330 ms.
                val bitmap = mediaRetriever.getFrameAtTime(
                    330 * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
                if (bitmap != null) {
                    val cacheDir = File(activity.cacheDir, "temp-cache")
                    AppUtils.saveBitmapAsJpeg(bitmap, activity, file.name, cacheDir)
                    bitmap.recycle()
                }
                } catch (e: Exception) {
                    // The dialog is closed on the main thread before the exception is rethrown, so
                    // the caller still sees the failure. The finally block releases the retriever
                    // either way.
                    withContext(Dispatchers.Main) { dialog.dismiss() }
                    throw e
                } finally {
                    mediaRetriever.release()
                }
            }

            val fileName = fileResult.name
            val fileSize = fileResult.size
            val mimeType = fileResult.mime
            val md5 = AppUtils.getFileMd5(file)

            AppUtils.logError(
                """
                file path = $isImage| ${file.absolutePath}
                width = $width
                height = $height
                fileName = $fileName
                fileSize = $fileSize
                mimeType = $mimeType
                md5 = $md5
                ---------------------------------------
                """.trimIndent(),
                "max"
            )

            withContext(Dispatchers.Main) {
                ConfirmFileSend(
                    dialog,
                    isImage,
                    fileSize,
                    activity,
                    mimeType,
                    file,
                    Ref.IntRef().also { it.element = width },
                    Ref.IntRef().also { it.element = height },
                    md5,
                    fileName
                )()
            }
        } else {
            AppUtils.logError("file info null", "max")
            withContext(Dispatchers.Main) { dialog.dismiss() }
        }
    }
}
