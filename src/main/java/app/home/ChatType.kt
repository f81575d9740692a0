package app.home

import android.os.Handler
import android.os.Message
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import link.LinkPayload

/**
 * Runs on the main looper once the home screen's bookmark arrives (MainScreenCallback kind 1):
 * opens the stage in the web view, at the link url carried third in [request] when there is one.
 */
class ChatType(
    private val activity: MainActivity,
    private val item: BookMarkViewItem,
    private val isIntent: Boolean,
    private val request: Triple<*, *, *>,
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        DeferredAction(activity, item, isIntent, (request.third as String?)?.let { LinkPayload(it) }).run()
        return true
    }
}
