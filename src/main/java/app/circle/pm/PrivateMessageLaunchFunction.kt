package app.circle.pm

import app.result.FileResult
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
     * param must be a FileResult whose item is an ImageItem and whose text is a String, and a
     * bookmark must be set. Otherwise a cast or the non-null assertion throws before any poll is
     * launched.
     */
    override fun invoke(param: Any?): Any {
        val result = param as FileResult
        val supportLocales = PrivateMessageActivity.supportLocalesResponse
        val viewModel = activity.chatViewModel
        val bookMarkItem = CircleActivity.bookMarkItem!!
        val item = result.item as CirclePrivateMessageItem.ImageItem
        val message = result.text as String
        val safeUpdate = SafeUpdateAction(activity, result)
        val showMessage = DeferredShowMessageAction(activity, result)
        CoroutineLauncher.launch(
            ViewUtils.scopeOf(viewModel),
            null,
            VideoStatusPoller(bookMarkItem, item, showMessage, safeUpdate, viewModel, message, null),
            3
        )
        // Returns right after launching, without waiting for the poller's outcome.
        return Unit
    }
}
