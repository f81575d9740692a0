package app.home

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

// For each stored bookmark, launches a token refresh if its access token expired, otherwise a job with its url and access token.
internal class BookMarkRefresher(
    private val viewModel: BookMarkViewModel,
) {
    /**
     * Null when bookMarkDao is null. Each bookmark gets its own coroutine in viewModelScope, so
     * they run concurrently and outlive this call.
     */
    suspend fun run() = viewModel.bookMarkDao?.loadAll()?.forEach { book ->
        val item = BookMarkViewItem(book)
        // Expired tokens are refreshed instead of sending the current one.
        if (item.isAccessTokenExpires) {
            viewModel.viewModelScope.launch { refreshTokenJob(item, viewModel, true) }
        } else {
            val url = item.url
            val accessToken = item.accessToken
            viewModel.viewModelScope.launch { sendFcmToken(url, accessToken) }
        }
    }
}
