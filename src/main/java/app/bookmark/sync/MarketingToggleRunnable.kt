package app.bookmark.sync

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.ui.main.my.MyActivity
import kotlinx.coroutines.launch

/**
 * Runs once the marketing switch shows the server's value (kinds 0 and 1: after the first load and
 * after a later one): from then on a flip of the switch is sent as the account's marketing
 * agreement, and the answer is shown (MyActivityCallback kind 0).
 */
class MarketingToggleRunnable(private val activity: MyActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            val item = activity.bookMarkViewItem
            activity.viewModel.viewModelScope.launch {
                sendMarketingAgreement(item, isChecked, MyActivityCallback(activity, 0))
            }
        }
    }
}
