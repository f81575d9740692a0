/*
 * Dialog callbacks for a bookmark item. Delete launches removal of the item's pending requests. It
 * then either refreshes the token or sends a push disconnect with the current access token,
 * depending on expiry. Both buttons send a click log.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.dialog.DialogActions
import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

class BookMarkItemActions(private val activity: MainActivity, private val item: BookMarkViewItem) :
    DialogActions {
    override fun onDelete() {
        //pending 요청 삭제
        with(activity.viewModel) {
            // The pending-list removal and the token work below are separate coroutines, so
            // neither waits for the other to finish.
            viewModelScope.launch {
                removePendingList(item.id)
            }

            // Expiry state is updated first, so the branch below reads a current
            // isAccessTokenExpires.
            item.updateExpires()
            if (item.isAccessTokenExpires) {
                viewModelScope.launch {
                    refreshToken(item, false)
                }
            } else {
                // The token is read now, so the coroutine uses the value held at click time.
                val accessToken = item.accessToken
                viewModelScope.launch {
                    item.bookMarkPushDisconnect(accessToken)
                }
            }
        }
        ActivityLogger.getTracker().logClickAction("deleteBtn")
    }

    override fun onCancel() {
        ActivityLogger.getTracker().logClickAction("cancelBtn")
    }

}
