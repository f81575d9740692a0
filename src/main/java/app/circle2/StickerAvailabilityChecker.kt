/*
 * Checks whether a sticker is available. check builds the path from the sticker id and the
 * bookmark url, then fetches it as a string inside safeApiCall. On success it reports true to the
 * optional callback. On ApiError it sets the view model's errorState from the error data and then
 * reports false.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.safeApiCall
import app.ui.ErrorViewModel
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.text.PathBuilder
import app.drm.dummy.ApiClientHolder

class StickerAvailabilityChecker(
    private val presenter: CircleViewModel,
    private val item: BookMarkViewItem,
    private val stickerId: String,
    continuation: Continuation<*>?,
    private val callback: ((Boolean) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = check()

    suspend fun check() {
        val url = item.url
        val path = PathBuilder.build(
            StringBuilder("/svc/sticker/mapi/v1/stickers/"),
            stickerId,
            "/available",
            url
        )
        val result = safeApiCall { ApiClientHolder.apiService().fetchString(path) }
        when (result) {
            is ApiError -> {
                val data = result.data
                // errorState is set even when no callback is given, so the error still reaches the
                // view model.
                presenter.errorState.value = ErrorViewModel.errorTypeOf(data)
                callback?.invoke(false)
            }
            is ApiSuccess -> {
                // Success alone means available: the returned string is never inspected, so any
                // body, even null, yields true.
                val data = result.data as String?
                callback?.invoke(true)
            }
        }
    }
}
