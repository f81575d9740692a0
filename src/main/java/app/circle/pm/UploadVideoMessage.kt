/*
 * Prepares and sends a recorded video message. It logs the file's details and saves a JPEG
 * thumbnail from a frame near the start. It then starts the send on the main dispatcher and
 * records the file path in the message cache table on the IO dispatcher. These steps run in order
 * within the calling coroutine.
 */
package app.circle.pm

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun uploadVideoMessage(url: String, activity: PrivateMessageActivity) {
    val videoFile = File(url)
    val fileName = videoFile.name
    val fileSize = videoFile.length()
    // The MD5 is computed once and reused for both the log and the send.
    val fileMd5 = AppUtils.fileMd5(videoFile)
    val logMessage = buildString {
        append("file path = video").append("| ").append(videoFile.absolutePath).append('\n')
        append("width = 720").append('\n')
        append("height = 720").append('\n')
        append("fileName = ").append(fileName).append('\n')
        append("fileSize = ").append(fileSize).append('\n')
        append("mimeType = ").append("video/mp4").append('\n')
        append("md5 = ").append(fileMd5).append('\n')
        append("---------------------------------------")
    }

    AppUtils.logError(logMessage, "max")

    val frameStartMs = 330L
    // 330 ms becomes 330000 µs, the unit getFrameAtTime expects.
    val durationUs = frameStartMs * 1000L
    // Grab a frame near the start of the video as its thumbnail.
    MediaMetadataRetriever().apply {
        try {
        setDataSource(activity, Uri.parse(url))
        // OPTION_CLOSEST takes the frame nearest that time, not only a sync frame. A null frame
        // skips the thumbnail.
        getFrameAtTime(durationUs, MediaMetadataRetriever.OPTION_CLOSEST)
            ?.let { bmp ->
                AppUtils.saveBitmapAsJpeg(
                    bmp,
                    activity,
                    videoFile.name,
                    File(activity.cacheDir, "temp-cache")
                )
                bmp.recycle()
            }
        } finally {
            // Released in finally, so the retriever is freed even when setDataSource or the save
            // throws.
            release()
        }
    }

    withContext(Dispatchers.Main) {
        // Width and height are passed as fixed 720 values, matching the log, rather than read from
        // the video.
        SendImageMessageJob(
            videoFile,
            720,
            720,
            "video/mp4",
            activity,
            fileMd5,
            fileName
        )
    }

    withContext(Dispatchers.IO) {
        // With no current stageId, the row is stored with an empty first field.
        val cache = SettingDefault(
            CircleActivity.bookMarkItem?.stageId ?: "",
            "device@local",
            "KEY_NAME_PM_CACHE_FILE",
            videoFile.absolutePath
        )
        BrowserDatabase.database()?.messageCacheDao()?.insert(cache)
    }
}
