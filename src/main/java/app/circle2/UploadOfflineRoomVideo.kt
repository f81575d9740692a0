/*
 * Uploads an offline room video in two steps. A POST first asks for a presigned upload url and a
 * CDN url, and then CircleViewModel.uploadFile does the storage upload with them. If the first
 * step fails, the failure goes to the action callback and also becomes an IMAGE_UPLOAD_FAIL error
 * event. The class lets a view model launch the same call as a coroutine block and maps its
 * length, width and retry fields to the matching arguments.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.circle.pm.DownloadResultCallback as ActionCallback
import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.CircleErrorCode
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleUploadFilePathResponseData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import java.io.File
import java.util.HashMap

suspend fun uploadOfflineRoomVideo(
    contentType: String,
    contentMd5: String,
    fileName: String,
    contentLength: Long,
    bookMarkViewItem: BookMarkViewItem,
    viewModel: CircleViewModel,
    file: File,
    offlineRoomVideoLength: Int,
    offlineRoomVideoWidth: Int,
    isCircleOnlyRetryUploadExpected: Boolean,
    actionCallback: ActionCallback
) {
    val url = AppUtils.joinUrl(bookMarkViewItem.url, "/svc/space/api/v1/presigned-url")
    val params: HashMap<String, String?> = HashMap()
    // The image type is fixed for this path. contentLength goes as a decimal string, so 1048576
    // bytes is sent as "1048576".
    params["imageType"] = "OFFLINE_ROOM_VIDEO"
    params["contentType"] = contentType
    params["contentLength"] = contentLength.toString()
    params["contentMd5"] = contentMd5
    params["fileName"] = fileName
    // SendRequestSuspend sends any null param value as an empty string.
    when (val result2 = CoroutineRunner.run(SendRequestSuspend(url, params))) {
        is ApiError -> {
            // The callback gets the file with both flags false and no result, before the error
            // event is set.
            actionCallback(file,false,false,null)
            viewModel.errorEvent.value = CircleErrorCode.IMAGE_UPLOAD_FAIL
        }
        is ApiSuccess -> {
            val localfile = FileMessageData(
                null,
                FileMessageData.Item(file.absolutePath)
            )
            // leaveState gets the local file's absolute path before the upload starts, wrapped
            // with a null first field.
            viewModel.leaveState.value = localfile
            // The cast throws if the success data is of another type.
            val responseData = result2.data as CircleUploadFilePathResponseData
            val uploadUrl =
                responseData.url
            val cdnUrl =
                responseData.cdnUrl
            // contentMd5 and contentType are reused from the url request, and the retry flag is
            // forwarded unchanged.
            viewModel.uploadFile(
                bookMarkViewItem,
                uploadUrl,
                cdnUrl,
                contentMd5,
                contentType,
                file,
                offlineRoomVideoLength,
                offlineRoomVideoWidth,
                false,
                isCircleOnlyRetryUploadExpected,
                FileActionCallback(actionCallback, file,false, 1)
            )
        }
    }
}

/** An offline-room video upload as the view model launches it. */
class UploadOfflineRoomVideo(
    private val contentType: String, private val contentMd5: String, private val fileName: String,
    private val contentLength: Long, private val bookMarkViewItem: BookMarkViewItem, private val viewModel: CircleViewModel,
    private val file: File, private val length: Int, private val width: Int, private val retry: Boolean,
    private val actionCallback: ActionCallback, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = uploadOfflineRoomVideo(
        contentType, contentMd5, fileName, contentLength, bookMarkViewItem, viewModel, file, length, width, retry, actionCallback
    )
}


/** POST asking for a presigned upload url (and its CDN url) for a file. */
class SendRequestSuspend(private val url: String, private val params: Map<String, String?>) : suspend () -> Response<CircleUploadFilePathResponseData> {
    /**
     * Null param values are sent as empty strings.
     */
    override suspend fun invoke(): Response<CircleUploadFilePathResponseData> =
        ApiClientHolder.apiService().getUploadFilePath(url, params.mapValues { it.value ?: "" })
}
