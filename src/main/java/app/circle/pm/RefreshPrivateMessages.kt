package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched once a camera recording comes back with its file path: the clip is sent as a video
 * message (uploadVideoMessage), started on the IO dispatcher.
 */
class RefreshPrivateMessages(
    private val path: String,
    private val activity: PrivateMessageActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            uploadVideoMessage(path, activity)
        }
    }
}
