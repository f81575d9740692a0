package events

import android.content.Intent
import app.util.LocalBroadcastManagerHelper
import app.util.PreferenceHelper
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.main.my.MyActivity

/**
 * The end of a My-page account action; kind 11 is a finished logout: the stored sign-in is
 * cleared, the stage list is told to refresh, and the screen shows the signed-out state.
 */
class ItemActionCallback(
    private val kind: Int,
    private val activity: MyActivity,
    private val item: BookMarkViewItem,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        activity.viewModel.clear()
        PreferenceHelper.clearLoginInfo(activity)
        LocalBroadcastManagerHelper.getInstance(activity)
            .sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
        activity.dismissProgress()
        activity.updateLoginState()
    }
}
