package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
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
            CacheVideoCopyTask(path, resId, activity).execute()
        }
    }
}
