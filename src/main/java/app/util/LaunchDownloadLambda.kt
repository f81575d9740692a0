/*
 * Downloads a response's audio file into the cache in the activity's lifecycle scope, then reports
 * the result. On the IO dispatcher, an existing file has its path saved in the response and stored
 * as a cache setting. It then switches to Main to mark the task finished, call the two callbacks
 * and post a SUCCESS or FAIL event. The task's cancelled flag is checked before the download and
 * again before each report, so a cancelled task gets no callbacks or events.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.circle.pm.AudioCacheHandler
import app.circle2.FlagLambda
import org.greenrobot.eventbus.EventBus
import app.chat.ChatMessageWrapper
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.eventbus.EventBusAction.ImageDownLoadStatus
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchDownloadLambda (
    private val context: AppCompatActivity,
    private val task: VideoDownloadTask,
    private val response: VideoSimpleResponse?,
    private val bookmark: ChatMessageWrapper?,
    private val onLoading: FlagLambda,
    private val onFinished: AudioCacheHandler
)  : ()-> Job

{
    override fun invoke(): Job {
        // The returned Job is bound to the activity's lifecycleScope, so the work is cancelled
        // when that scope ends.
        return  ( context.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                if (task.cancelled) return@withContext
                // For example, id 42 gives "video_42.mp4", and a null response gives "video_.mp4".
                val fileName = "video_${response?.id ?: ""}.mp4"
                val file = AppUtils.downloadMediaToCache(
                    context,
                    response?.audioServerPath ?:"", fileName)
                // Whether the returned file exists is the only success test.
                if (file.exists()) {
                    response?.audioLocalPath = file.absolutePath
                    AppUtils.logError("file::down ${file.absolutePath}", "max")
                    val setting = SettingDefault(
                        bookmark?.bookMarkItem?.stageId ?:"",
                        "device@local",
                        "KEY_NAME_PM_CACHE_FILE",
                        file.absolutePath
                    )
                    // The row is keyed by the bookmark's stageId, or by an empty string when it is
                    // missing. The insert is skipped if the database or DAO is null.
                    BrowserDatabase.Companion.getDatabase()?.messageCacheDao()?.insert(setting)
                    
                    withContext(Dispatchers.Main) {
                        // This is checked again because the task may be cancelled while the
                        // download and insert run.
                        if (task.cancelled) return@withContext
                        task.finished = true
                        
                        
                        onLoading(false)
                        onFinished(true)
                        
                        val msg = ImageDownLoadStatus().apply {
                            // No downloader id exists for this cache download, so a fixed -1L is
                            // posted.
                            this.downId = -1L
                            this.downUrl = response?.audioServerPath ?: ""
                            this.itemId = task.messageId
                            this.path = response?.audioLocalPath
                            this.status = ImageDownLoadStatus.Status.SUCCESS
                        }
                        EventBus.getDefault().post(msg)
                    }
                    
                }
                else {
                    withContext(Dispatchers.Main) {
                        if (task.cancelled) return@withContext
                        task.finished = true
                        
                        onLoading(false)
                        onFinished(false)
                        
                        val msg = ImageDownLoadStatus().apply  {
                            this.downId = -1L
                            this.downUrl = response?.audioServerPath ?: ""
                            this.itemId = task.messageId
                            // Unlike the success message, no path is set here.
                            this.status = ImageDownLoadStatus.Status.FAIL
                        }
                        EventBus.getDefault().post(msg)
                        
                    }
                }
            }
        })
    }
    
}
