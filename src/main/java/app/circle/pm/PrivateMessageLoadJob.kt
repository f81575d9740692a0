/*
 * Runs AudioFileLoader for one private message on the IO dispatcher and suspends the caller until
 * loading finishes.
 */
package app.circle.pm

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PrivateMessageLoadJob(item: CirclePrivateMessageItem, activity: PrivateMessageActivity, roomId: String) {
    withContext(Dispatchers.IO) { AudioFileLoader(item, activity, roomId).invoke(this) }
}
