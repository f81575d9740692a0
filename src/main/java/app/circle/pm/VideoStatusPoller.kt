/*
 * Checks the processing status of an uploaded video once per call. COMPLETE calls onSuccess, and
 * ERROR or an API error calls onFailure; each of these stops further work. Any other status waits
 * one second and then posts the item with its id to uploadLiveData on the view model.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import app.network.CoroutineRunner
import app.drm.dummy.ApiClientHolder
import kotlinx.coroutines.delay

class VideoStatusPoller(
    private val it: BookMarkViewItem,
    private val data: CirclePrivateMessageItem.ImageItem?,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val viewModel: PrivateMessageViewModel,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var message: Any? = null

        val statusUrl = AppUtils.joinUrl(it.url, "/svc/live-streaming/mapi/v1/videos/${data?.path}")

        when (val result = CoroutineRunner.runSuspend({ ApiClientHolder.getApiService().getHistoryVideo(statusUrl) })) {
            is ApiSuccess -> {
                message = result.data

                // The cast assumes the success data is a CircleHistoryItem.Video; any other type
                // throws.
                val video = message as CircleHistoryItem.Video
                if (video.status == "COMPLETE") {
                    onSuccess()
                    return
                } else if (video.status == "ERROR") {
                    onFailure()
                    return
                } else {
                    // This delay spaces out repeated checks, so a video still in progress is
                    // re-posted about once per second.
                    delay(1000L)
                }
            }
            is ApiError -> {
                // An API error ends polling through the failure callback.
                onFailure()
                return
            }
            else -> return
        }

        // Still processing: post the item again so it is checked once more
        viewModel.uploadLiveData.h(Pair(data, id))
    }
}
