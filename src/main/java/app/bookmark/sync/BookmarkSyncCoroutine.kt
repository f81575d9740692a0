package app.bookmark.sync

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

/**
 * Before logging out: the account is read once more with the current token (auth/my), then
 * onDone runs (TaskLambda kind 11 ends the session), whatever the server answered.
 */
fun MyViewModel.launchBookmarkSync(item: BookMarkViewItem, onDone: () -> Any?) {
    viewModelScope.launch {
        loadMyInfo(item) { onDone() }
    }
}
