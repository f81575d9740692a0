/*
 * Handles the result of an image download for a VideoDownloadTask: a null path marks the task
 * finished, passes false to onSuccess and onFailure and posts a FAIL ImageDownLoadStatus, while a
 * non-null path is stored in the response before onComplete runs.
 */
package app.util

import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse
import org.greenrobot.eventbus.EventBus

class ImageDownloadCallback(val state: VideoDownloadTask, val onSuccess: (Boolean) -> Any?, val onFailure: (Boolean) -> Unit,val response: VideoSimpleResponse?, val onComplete: () -> Any?) : (String?) -> Unit {
    override fun invoke(img: String?) {
        // A cancelled task ignores the result entirely, so it is not even marked finished.
        if (!state.cancelled) {
            if (img == null) {
                state.finished = true
                onSuccess(false)
                onFailure(false)
                val status = EventBusAction.ImageDownLoadStatus()
                status.downId = -1
                status.itemId = state.messageId
                status.status = EventBusAction.ImageDownLoadStatus.Status.FAIL
                EventBus.getDefault().post(status)
            } else {
                response?.audioServerPath = img
                onComplete()
            }
        }
    }

}
