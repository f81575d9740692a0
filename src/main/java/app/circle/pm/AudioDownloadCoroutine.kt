/*
 * Downloads a private message's audio into the cache and checks whether the returned file exists.
 * If it does, the local path is stored on the message's audio before the message is refreshed on
 * the main thread, so the refresh sees that path. If it does not, PrivateMessageSnackbarTask runs
 * on the main dispatcher and an error is logged.
 */
package app.circle.pm

import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppUtils

class AudioDownloadCoroutine(
    private val message: CirclePrivateMessageItem,
    private val activity: PrivateMessageActivity,
    private val fileName: String?,
    private val pathPart: String,
) {

    suspend operator fun invoke() {
        // A null fileName is passed as an empty string.
        val file = AppUtils.downloadMediaToCache(activity, fileName.orEmpty(), pathPart)
        if (file.exists()) {
            message.audio?.audioLocalPath = file.absolutePath
            a_2.w("file::down ", file.absolutePath, "max")
            withContext(Dispatchers.Main) { MessageStatusUpdater(activity, message).update() }
        } else {
            withContext(
                Dispatchers.Main,
                PrivateMessageSnackbarTask(activity, message)
            )
            AppUtils.logError("file::down error. not save", "max")
        }
    }
}
