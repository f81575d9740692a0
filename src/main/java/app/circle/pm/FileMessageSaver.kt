package app.circle.pm

import android.media.MediaMetadataRetriever
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Shows a video file being uploaded as a pending message: its duration is read on the IO
 * dispatcher, then the pending item is added on the main thread (UploadVideoMessage2).
 */
class FileMessageSaver(
    private val activity: PrivateMessageActivity,
    private val data: FileMessageData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val duration = Ref.LongRef()
        val thumbnail = Ref.ObjectRef<Any?>()
        withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(data.item?.url)
                duration.element = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                // An unreadable file keeps duration 0.
            } finally {
                retriever.release()
            }
        }
        withContext(Dispatchers.Main) { UploadVideoMessage2(activity, data, duration, thumbnail)() }
    }
}
