package app.bookmark.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.BrowserUtils
import app.util.PreferenceHelper
import com.elrivan.bstage.browser.network.data.MyTermsListResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

/**
 * The My screens' view model: runs the account calls for the signed-in bookmark in its scope and
 * hands each result to the screen's callback (see [myInfo] and [marketingAgree] for the others).
 */
class MyViewModel : ViewModel() {
    /**
     * Swaps the bookmark's tokens for a fresh pair, kept where the My page reads them (the spent
     * refresh token works no more); the callback gets the bookmark, or null.
     */
    fun refreshToken(item: BookMarkViewItem, callback: (Any?) -> Unit) {
        viewModelScope.launch {
            sendRefreshToken(item) {
                if (it != null) PreferenceHelper.saveLoginTokens(BrowserUtils.getAppContext(), it.accessToken, it.refreshToken)
                callback(it)
            }
        }
    }

    fun refreshLogin(item: BookMarkViewItem, callback: (Any?) -> Unit) = refreshToken(item, callback)

    /** The signed-in account (AuthMyResponseData), or null. */
    fun launchUserInfo(item: BookMarkViewItem, callback: (Any?) -> Unit) = myInfo(item, callback)

    /** The terms list and the language it is in; nothing is reported on an error. */
    fun launchTermsList(item: BookMarkViewItem, callback: (Any?, Any?) -> Unit) {
        viewModelScope.launch {
            loadMyTermsList(item) { language: String?, terms: List<MyTermsListResponseData>? -> callback(language, terms) }
        }
    }

    /**
     * For a session that ended: the view model holds none of its state (the callers clear the
     * stored login next), and the calls already sent run to their end, the logout's push
     * disconnect among them.
     */
    fun clear() {
    }
}
