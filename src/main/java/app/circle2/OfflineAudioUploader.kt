/*
 * Uploads an audio file in two steps: first it posts the file's type, MD5, length and name to the
 * bookmark server's presigned-url path, then it hands the returned url and cdnUrl to the view
 * model's uploadFile. onComplete is passed along wrapped in a FileActionCallback, so the view
 * model reports the upload outcome.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner as NetWorkUtil
import app.ui.CircleErrorCode
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import java.io.File

class OfflineAudioUploader(
    private val contentType: String,
    private val contentMd5: String,
    private val fileName: String,
    private val contentLength: Long,
    private val bookMarkItem: BookMarkViewItem,
    private val chatViewModel: CircleViewModel,
    private val file: File,
    private val isEncrypted: Boolean,
    private val onComplete: (File, Boolean, Boolean) -> Unit
) {


    suspend fun upload() {

        val url =
            AppUtils.joinUrl(bookMarkItem.url, "/svc/space/api/v1/presigned-url")
        val params: HashMap<String, String> = hashMapOf(
            "imageType" to "OFFLINE_ROOM_AUDIO",
            "contentType" to contentType,
            "contentLength" to contentLength.toString(),
            "contentMd5" to contentMd5,
            "fileName" to fileName
        )
        // Only ApiSuccess and ApiError are handled; any other result leaves onComplete uncalled
        // and posts nothing.
        when (val result = NetWorkUtil.callNetworkAsync(
            PostPathWithParams(url, params)
        )) {
            is ApiSuccess -> {
                // The local file path is published before the upload starts, so observers see the
                // file while it is still sending.
                chatViewModel.muteState.value = FileMessageData(
                    null,
                    FileMessageData.Item(file.absolutePath)
                )
                chatViewModel.uploadFile(
                    bookMarkItem,
                    result.data.url,
                    result.data.cdnUrl,
                    contentMd5,
                    contentType,
                    file,
                    0,
                    0,
                    false,
                    isEncrypted,
                    FileActionCallback(onComplete, file, false, 0)
                )
            }

            is ApiError -> {
                // Failure reports false for both flags and posts the image-upload error code for
                // the screen to show.
                onComplete.invoke(file, false, false)
                chatViewModel.errorEvent.value =
                    CircleErrorCode.IMAGE_UPLOAD_FAIL
            }

            else -> Unit
        }
    }
}
