package app.circle.pm

import androidx.lifecycle.lifecycleScope
import app.chat.ChatMessageWrapper
import java.io.File
import kotlinx.coroutines.launch

/**
 * The locker's finish callback for an audio (kind 0) or video (kind 1) download: once the file
 * is in the cache (true), it is copied to Downloads on IO. The locker counts the batch through
 * the status event the download posts, so the copy's own result is not shown again.
 */
class AudioCacheHandler(
    private val fragment: PrivateLockerFragment,
    private val wrapper: ChatMessageWrapper,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(cached: Boolean) {
        val path = wrapper.videoInfo?.audioLocalPath
        if (!cached || path.isNullOrEmpty() || !fragment.isAdded) return
        fragment.lifecycleScope.launch { saveFileTask(fragment, File(path)) { } }
    }
}
