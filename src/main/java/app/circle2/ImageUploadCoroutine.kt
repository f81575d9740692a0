/*
 * Uploads an image file and routes the outcome. On success, a media-type source publishes the
 * image to sticker state, and any other source sends it as a media message. On failure, a banner
 * entry is published and the local file can be deleted. uploadImage does the work as a suspend
 * function, and ImageUploadCoroutine wraps the same arguments in a suspend function of
 * CoroutineScope so the upload can be launched as a coroutine body. The optional callback learns
 * true or false before the follow-up work runs.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import java.io.File

//--- imageUpload

suspend fun uploadImage(callback: ((Boolean) -> Unit)?, viewModel: CircleViewModel, source: String, file: String, width: Int, height: Int, targetImage: File, bookMarkItem: BookMarkViewItem, removeSource: Boolean, startSendMessage: Boolean, imageType: String, waitingId: String)
{
    // The when handles only the ApiSuccess and ApiError results.
    when (val res = CoroutineRunner.execute(UploadFileToStorage(imageType,viewModel,source, waitingId, targetImage, null))) {
        is ApiSuccess -> {
            AppUtils.logError("uploadFile success!!", "sendFile")
            callback?.invoke(true)
            if (viewModel.isMediaType(source)) {
                // The sticker state receives the image item together with the local file's
                // absolute path.
                viewModel.stickerState.h(Pair(CirclePrivateMessageItem.ImageItem(file, width, height, source), targetImage.absolutePath))
            } else {
                viewModel.sendMediaFile(bookMarkItem, file, targetImage, width, height, removeSource, startSendMessage, 0, source)
            }
        }

        is ApiError -> {
            AppUtils.logError("uploadFile fail!! " + res.code + " / " + res.message, "max")
            callback?.invoke(false)
            // The banner entry carries the local path and size, so the failed image can still be
            // shown.
            viewModel.bannerState.h(FileMessageData(null, FileMessageData.Item(targetImage.absolutePath, width, height), source))
            try{
                // The file is deleted only when removeSource is true; any exception is swallowed,
                // so the failure handling above stands either way.
                if (removeSource) {
                    targetImage.delete()
                    AppUtils.logError("convertImageFile remove>>" + targetImage.absolutePath, "max")
                }
            } catch(e: Exception) {}
        }
    }
}

/** An image upload as the view model launches it: uploadImage with the same arguments. */
class ImageUploadCoroutine(
    private val callback: ((Boolean) -> Unit)?, private val viewModel: CircleViewModel, private val source: String,
    private val file: String, private val width: Int, private val height: Int, private val targetImage: File,
    private val bookMarkItem: BookMarkViewItem, private val removeSource: Boolean, private val startSendMessage: Boolean,
    private val imageType: String, private val waitingId: String, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = uploadImage(
        callback, viewModel, source, file, width, height, targetImage, bookMarkItem, removeSource, startSendMessage, imageType, waitingId
    )
}
