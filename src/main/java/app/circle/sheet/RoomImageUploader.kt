/*
 * Uploads a user image as an offline room background. A HEIC source is first decoded, rotated by
 * its EXIF angle and rewritten as a JPEG in the cache directory. The file's type, length, MD5 and
 * name are then posted to the images API, which returns a presigned URL and a CDN URL.
 * FileMessageSender then does the PUT in a new view-model coroutine. Failures before that point
 * report code 2 to onComplete and post IMAGE_UPLOAD_FAIL. The two launch helpers start these flows
 * in the view model's scope and adapt a BinaryCallback to the lambda form.
 */
package app.circle.sheet

import app.callback.BinaryCallback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.lifecycle.viewModelScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner as ApiResultExecutor
import app.ui.CircleErrorCode
import app.circle2.SendRequestSuspend as ImageUploadRequest
import app.util.AppUtils
import com.elrivan.bstage.browser.BrowserApplication
import com.elrivan.bstage.browser.network.data.CircleUploadFilePathResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.Locale

internal suspend fun uploadRoomImage(
    originalContentType: String?,
    sourceFile: File,
    sourceMd5: String,
    fileName: String,
    fileLength: Long,
    item: BookMarkViewItem,
    viewModel: MediaDownloadViewModel,
    width: Int,
    height: Int,
    enabled: Boolean,
    onComplete: (Int, Any?) -> Unit
) {
    // These start as the source values and are replaced only when the HEIC conversion runs, so a
    // non-HEIC file is described exactly as given.
    var working = sourceFile
    var contentType = originalContentType
    var isCaptured = false
    var convertedMd5 = sourceMd5
    var convertedLength = fileLength
    var convertedFileName = fileName

    // Convert HEIC to JPEG
    if (contentType?.lowercase(Locale.ROOT)?.contains("heic") == true) {
        var bitmap = BitmapFactory.decodeFile(working.absolutePath)
        val rotation = AppUtils.getExifRotation(working.absolutePath)
        // The 90, 180 and 270 degree EXIF rotations are applied here; the rotated bitmap takes the
        // place of the decoded one.
        if (bitmap != null && (rotation == 90 || rotation == 180 || rotation == 270)) {
            val matrix = Matrix()
            matrix.setRotate(rotation.toFloat())
            // The filter flag is true, and the rotated copy replaces the decoded bitmap for
            // compression.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        // The millisecond timestamp keeps converted names distinct between calls.
        convertedFileName = "convert_${System.currentTimeMillis()}.jpg"
        working = File(
            BrowserApplication.instance.cacheDir,
            convertedFileName
        )
        try {
            FileOutputStream(working).use {
                // Quality 100 is the highest JPEG quality setting, so the image is not
                // recompressed more than the format needs.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            // MD5 and length must describe the JPEG that is actually sent, not the HEIC source. If
            // writing fails, the upload is reported as failed.
            convertedMd5 = AppUtils.getFileMd5(working)
            convertedLength = working.length()
        } catch (e: Exception) {
            e.printStackTrace()
            try { bitmap.recycle() } catch (e: Exception) {}
            try { working.delete() } catch (e: Exception) {}
            onComplete.invoke(2, null)
            viewModel.errorEvent.post(CircleErrorCode.IMAGE_UPLOAD_FAIL)
            return
        }

        // The file is written and measured by this point, so the bitmap memory can be released.
        try { bitmap.recycle() } catch (e: Exception) {}

        // Later steps declare the JPEG type. isCaptured marks the cache copy for deletion after a
        // failure.
        contentType = "image/jpeg"
        isCaptured = true
    }

    val url = AppUtils.joinUrl(item.url, "/svc/space/api/v1/images")
    val body = HashMap<String, String?>()
    // The length goes out as a decimal string, so a 52431-byte file is sent as "52431".
    body.put("imageType", "OFFLINE_ROOM_BG_USER_IMAGE")
    body.put("contentType", contentType)
    body.put("contentLength", convertedLength.toString())
    body.put("contentMd5", convertedMd5)
    body.put("fileName", convertedFileName)

    when (val result = ApiResultExecutor.safeApiCall(
        ImageUploadRequest(url, body)
    )) {
        is ApiSuccess -> {
            // The response is cast to CircleUploadFilePathResponseData, and any other type throws.
            val data = result.data as CircleUploadFilePathResponseData
            var lastFirst = false
            // lastFirst goes into FileMessageSender's enabled slot, so a failed PUT deletes only a
            // converted file. The caller's enabled becomes enabled2 there.
            if (isCaptured) lastFirst = true
            val presignedUrl = data.url
            val cdnUrl = data.cdnUrl
            // The values are copied into vals so the launched coroutine keeps the final converted
            // state.
            val uploadContentType = contentType
            val uploadFile = working
            val uploadMd5 = convertedMd5
            // A new coroutine runs the PUT, so this function returns before the upload ends and
            // the result reaches the caller only through onComplete.
            viewModel.viewModelScope.launch {
                FileMessageSender(viewModel, uploadContentType, cdnUrl,
                    width, height, uploadFile, item, lastFirst,
                    enabled, onComplete, presignedUrl, uploadMd5)
            }
        }
        is ApiError -> {
            onComplete.invoke(2, null)
            viewModel.errorEvent.post(CircleErrorCode.IMAGE_UPLOAD_FAIL)
            // On failure only the converted cache copy is removed. The caller's source file is
            // left in place.
            if (isCaptured) {
                try {
                    working.delete()
                    AppUtils.logError("convertImageFile remove>>${working.absolutePath}", "dev")
                } catch (e: Exception) {}
            }
        }
    }
}

/** The upload MediaDownloadViewModel.startDownload starts in its scope; the result goes to callback. */
fun launchRoomImageUpload(
    viewModel: MediaDownloadViewModel, contentType: String?, file: File, md5: String, fileName: String, length: Long,
    item: BookMarkViewItem, width: Int, height: Int, enabled: Boolean, callback: BinaryCallback
) = viewModel.viewModelScope.launch {
    // The returned Job lets callers cancel the upload. Each result pair goes unchanged to the
    // BinaryCallback.
    uploadRoomImage(contentType, file, md5, fileName, length, item, viewModel, width, height, enabled) { code, value -> callback(code, value) }
}

/** The upload check MediaDownloadViewModel.launchDownload starts (again) in its scope. */
fun launchUploadCheck(
    viewModel: MediaDownloadViewModel, contentType: String, item: BookMarkViewItem, isPrivate: Boolean, circleId: String,
    width: Int, height: Int, callback: BinaryCallback, file: File, deleteAfterUpload: Boolean, repeatCount: Int
) = viewModel.viewModelScope.launch {
    // All arguments are passed through in order, and results are adapted to the BinaryCallback the
    // same way as above.
    CheckUploadedFileFunction(viewModel, contentType, item, isPrivate, circleId, width, height, { code, value -> callback(code, value) }, file, deleteAfterUpload, repeatCount)
}
