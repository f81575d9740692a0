package app.circle.pm

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.callback.BooleanCallback
import app.coroutines.CoroutineLauncher
import app.view.ViewUtils

class PrivateMessageLaunchFunction(
    private val activity: PrivateMessageActivity
) : BooleanCallback {
    /**
     * param must be a pair of an uploaded ImageItem and its local path (a String), and a
     * bookmark must be set. Otherwise a cast or the non-null assertion throws before any poll is
     * launched.
     */
    override fun invoke(param: Any?): Any {
        val result = param as Pair<*, *>
        val supportLocales = PrivateMessageActivity.supportLocalesResponse
        val viewModel = activity.chatViewModel
        val bookMarkItem = CircleActivity.bookMarkItem!!
        val item = result.first as CirclePrivateMessageItem.ImageItem
        val message = result.second as String
        val safeUpdate = SafeUpdateAction(activity, result)
        val showMessage = DeferredShowMessageAction(activity, result)
        CoroutineLauncher.launch(
            ViewUtils.scopeOf(viewModel),
            null,
            VideoStatusPoller(bookMarkItem, item, showMessage, safeUpdate, viewModel, message),
            3
        )
        // Returns right after launching, without waiting for the poller's outcome.
        return Unit
    }
}
