package app.circle2

import app.browser.callbacks.ProgressCallbacks
import app.drm.dummy.ApiClientHolder
import app.drm.dummy.FlushingRequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

suspend fun uploadFileToStorage(
    uploadCircleLiveRoomUrl: String,
    viewModel: CircleViewModel,
    contentType: String ,
    imageType: String?,
    file: File
): Any {
    val service = ApiClientHolder.service
    // Media types send no MD5 value. For other types the imageType argument is passed in that
    // slot.
    val contentMd5 = if (viewModel.isMediaType(contentType)) null else imageType
    // The body has no media type of its own. It is wrapped with ProgressCallbacks.EMPTY, and
    // contentType is passed separately.
    val uploadBody = file.asRequestBody(null)
    val body = FlushingRequestBody(uploadBody, ProgressCallbacks.EMPTY)
    return service.putMd5Upload(uploadCircleLiveRoomUrl, contentMd5, contentType, body)
}
