/*
 * Uploads a file through uploadImageFile inside safeApiCall and branches on the outcome. On
 * success, a type that isMediaType accepts is announced through imageUploadedEvent with its CDN
 * URL, size and local path. Any other type continues into launchDownload, with onComplete adapted
 * to a BinaryCallback. On error, the caller gets code 2, uploadFailEvent carries the local path
 * and size, and the file is deleted when enabled is set.
 */
package app.circle.sheet

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner as ApiResultExecutor
import app.callback.BinaryCallback
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import java.io.File

internal suspend fun FileMessageSender(
    viewModel: MediaDownloadViewModel,
    contentType: String?,
    cdnUrl: String?,
    width: Int,
    height: Int,
    file: File,
    item: BookMarkViewItem,
    enabled: Boolean,
    enabled2: Boolean,
    onComplete: (Int, Any?) -> Unit,
    presignedUrl: String?,
    fileMd5: String
) {
    // safeApiCall turns the PUT into an ApiSuccess or ApiError, so failures arrive as values here
    // rather than as thrown exceptions.
    when (val result = ApiResultExecutor.safeApiCall {
        uploadImageFile(
            presignedUrl = presignedUrl,
            viewModel = viewModel,
            contentType = contentType,
            fileMd5 = fileMd5,
            file = file
        )
    }) {
        is ApiSuccess -> {

            AppUtils.logError("uploadFile success!!", "dev")

            // The same isMediaType check decides in uploadImageFile whether the MD5 header is
            // sent, so both branches agree on the file kind.
            if (viewModel.isMediaType(contentType)) {
                viewModel.imageUploadedEvent.postValue(
                    Pair(
                        CirclePrivateMessageItem.ImageItem(cdnUrl, width, height, contentType),
                        file.absolutePath
                    )
                )
            } else {
                viewModel.launchDownload(
                    item,
                    cdnUrl,
                    file,
                    width,
                    height,
                    enabled,
                    enabled2,
                    0,
                    contentType,
                    object : BinaryCallback {
                        // Results from launchDownload are forwarded to onComplete. The first value
                        // must be an Int or the cast throws.
                        override fun invoke(p1: Any?, p2: Any?): Any? = onComplete(p1 as Int, p2)
                    }
                )
            }
        }
        is ApiError -> {
            AppUtils.logError(
                "uploadFile fail!! ${result.code} / ${result.message}",
                "dev"
            )

            // Code 2 is the failure code this document's upload paths report to onComplete.
            onComplete.invoke(2, null)

            viewModel.uploadFailEvent.postValue(
                FileMessageData(
                    null,
                    FileMessageData.Item(file.absolutePath, width, height),
                    contentType
                )
            )

            try {
                // uploadRoomImage sets this flag only for its JPEG converted from HEIC, so only
                // that cache copy is removed. The source file stays, and delete errors are
                // ignored.
                if (enabled) {
                    file.delete()
                    AppUtils.logError("convertImageFile remove>>${file.absolutePath}", "dev")
                }
            } catch (e: Exception) {

            }
        }
    }
}
