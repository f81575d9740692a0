package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileMessageSaver(
    private val activity: PrivateMessageActivity,
    private val data: FileMessageData,
) {
    suspend fun save() {
        // save suspends until MediaMetadataLoader finishes on the IO dispatcher.
        withContext(
            Dispatchers.IO,
            MediaMetadataLoader(activity, data)
        )
    }
}
