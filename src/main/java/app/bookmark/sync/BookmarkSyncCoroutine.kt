package app.bookmark.sync

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

/**
 * Logging out of the signed-in stage: its push registration is dropped with its access token,
 * then onDone gets the bookmark (whatever the server answered).
 */
fun MyViewModel.launchBookmarkSync(item: BookMarkViewItem, onDone: (Any?) -> Unit) {
    viewModelScope.launch {
        sendPushDisconnect(item, item.accessToken.orEmpty())
        onDone(item)
    }
}
