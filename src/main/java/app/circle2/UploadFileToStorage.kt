package app.circle2

import app.drm.dummy.ApiClientHolder
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import retrofit2.Response
import kotlin.coroutines.Continuation

suspend fun uploadFileToStorage(
    uploadCircleLiveRoomUrl: String,
    viewModel: CircleViewModel,
    contentType: String ,
    imageType: String?,
    file: File
): Response<String> {
    val service = ApiClientHolder.apiService()
    // Media types send no MD5 value. For other types the imageType argument is passed in that
    // slot.
    val contentMd5 = if (viewModel.isMediaType(contentType)) null else imageType
    // The body has no media type of its own; contentType is passed as a header.
    val body = file.asRequestBody(null)
    return service.put(uploadCircleLiveRoomUrl, contentMd5 ?: "", contentType, body)
}

/** The storage PUT of a picked file, as the upload runs it through CoroutineRunner. */
class UploadFileToStorage(
    private val url: String, private val viewModel: CircleViewModel, private val contentType: String,
    private val imageType: String?, private val file: File, continuation: Continuation<*>?
) : suspend () -> Response<String> {
    override suspend fun invoke(): Response<String> = uploadFileToStorage(url, viewModel, contentType, imageType, file)
}
