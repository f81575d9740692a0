package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshPrivateMessages(
    private val roomId: String,
    private val activity: PrivateMessageActivity
) {
    /**
     * Runs UploadVideoMessage on the IO dispatcher, and the caller suspends until it finishes.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            UploadVideoMessage(roomId, activity)()
        }
    }
}
