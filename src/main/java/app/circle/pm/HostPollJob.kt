/*
 * Polls the host-message endpoint of one private room and pushes the outcome into the shared
 * PrivateMessageViewModel. Success data goes to toastLiveData, and a failure's exception is mapped
 * to an error type and posted on errors.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class HostPollJob(
    private val bookmark: BookMarkViewItem,
    private val stageID: String,
    private val privateID: String,
    private val vm : PrivateMessageViewModel,
    private val userId: String?,
    private val userToken: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramStr = AppUtils.joinUrl(bookmark.url, "/svc/live-streaming/mapi/v1/circles/$stageID/offline-rooms/hosts/messages/${privateID}/polling")
        // A missing user id is sent as an empty string.
        val result = CoroutineRunner.execute(FetchPagedCoroutine(paramStr, userId ?: "", userToken))
        when (result) {
            is ApiSuccess<*> -> {
                // postValue is used because this coroutine may run off the main thread; observers
                // get the value later on the main thread.
                vm.toastLiveData.postValue(result.data)
            }
            is ApiError -> {
                vm.errors.postValue(ErrorViewModel.errorTypeOf(result.exception))
            }
        }
    }
}
