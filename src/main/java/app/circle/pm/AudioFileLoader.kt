/*
 * Resolves the local audio file for a private message inside a coroutine, then continues on the
 * main thread. The file name is audio_<audio id>.wav, or audio_.wav when the item has no audio.
 * When AppUtils.getCachedMediaFile reports success, the path is stored on the item and
 * PrivateMessageResumeTask runs; otherwise loadAudioMessage gets the same name and the tag.
 */
package app.circle.pm

import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioFileLoader(
    val item: CirclePrivateMessageItem,
    val activity: PrivateMessageActivity,
    val tag: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val filename = "audio_${item.audio?.id ?: ""}.wav"
        val mediaFile = AppUtils.getCachedMediaFile(activity, filename)
        val context = activity
        val file = mediaFile.file
        val loadTag = tag
        if(mediaFile.success) {
            file.also {
                AppUtils.loge("file::load ${it.absolutePath}", "max")
                // The path is stored before the main-thread step, so the resume task receives the
                // item already carrying it.
                item.audio?.audioLocalPath = it.absolutePath
            }
            withContext(Dispatchers.Main) { PrivateMessageResumeTask(context, item).run() }
        }else {
            val filename = "audio_${item.audio?.id ?: ""}.wav"
            // withContext suspends invoke until the main-thread call returns.
            withContext(Dispatchers.Main) { loadAudioMessage(item, context, loadTag, filename) }
        }
    }
}
