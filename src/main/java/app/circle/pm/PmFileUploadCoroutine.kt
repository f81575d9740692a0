package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.util.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PmFileUploadCoroutine(
    private val path: String,
    private val resId: String?,
    private val activity: PrivateMessageActivity,
) {
    /**
     * Runs the copy task on the IO dispatcher, keeping file work off the main thread.
     */
    suspend fun upload() {
        withContext(Dispatchers.IO) {
            // Keeps the sent video under its message id, so playing it needs no download.
            val target = AppUtils.getCachedMediaFile(activity, "video_${resId ?: ""}.mp4").file
            File(path).copyTo(target, true)
        }
    }
}
