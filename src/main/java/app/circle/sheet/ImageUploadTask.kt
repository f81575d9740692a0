package app.circle.sheet

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.FlushingRequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * PUTs the file to the presigned URL and reports progress to the view model. The MD5 is sent only
 * for types that isMediaType rejects, and an empty header otherwise.
 */
internal suspend fun uploadImageFile(
    presignedUrl: String?,
    viewModel: MediaDownloadViewModel,
    contentType: String?,
    fileMd5: String?,
    file: File,
) = ApiClientHolder.apiService().put(
    presignedUrl ?: "",
    if (viewModel.isMediaType(contentType)) "" else fileMd5 ?: "",
    contentType ?: "",
    FlushingRequestBody(
        file.asRequestBody(null)
    ) { totalLength, offset, amount ->
        viewModel.onProgress(totalLength, offset, amount)
    }
)
