/*
 * Registers an image with the server to obtain an upload location, and converts HEIC input to JPEG
 * first. If the content type mentions heic, the file is decoded and turned by its EXIF rotation.
 * It is then written as a full-quality JPEG in the app cache, and that file's MD5, size, name and
 * "image/jpeg" replace the caller's values. The request sends those values. On success the view
 * model's uploadFile continues with the returned url and cdnUrl. On failure errorEvent receives
 * IMAGE_UPLOAD_FAIL. The callback is told which file was used, whether it was converted and
 * whether the request succeeded.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.drm.dummy.ApiClientHolder as ApiClient
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.context.BrowserUtils
import com.elrivan.bstage.browser.network.data.CircleUploadFilePathResponseData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.ui.CircleErrorCode
import app.util.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

val imageUpload: suspend (
    contentType: String?,
    file: File,
    md5: String,
    name: String,
    length: Long,
    pref: BookMarkViewItem,
    callback: (File, Boolean, Boolean) -> Unit,
    viewModel: CircleViewModel,
    width: Int,
    height: Int,
    isExif: Boolean,
) -> Unit = imageUpload@{ contentType, file, md5, name, length, pref, lastBasePath, model, width, height, isExif ->

    var filePath = file
    // These start as the caller's values and change only after a HEIC conversion, so the request
    // describes the file that is actually used.
    var fileSize = length
    var fileName = name
    var md5Hash = md5
    var contentTypeResult = contentType

    // The match ignores case and looks for a substring, so "image/HEIC" converts and a null
    // content type never does.
    val convertFile =
        contentType?.run { lowercase(Locale.ROOT).contains("heic") } == true

    if (convertFile) {
        // Only EXIF rotations of 90, 180 and 270 turn the pixels. Any other value leaves the bitmap as
        // decoded.
        val bitmap = BitmapFactory.decodeFile(filePath.absolutePath)
        val rotation = AppUtils.getExifRotation(filePath.absolutePath)
        val rotatedBitmap = if (bitmap != null && (rotation == 90 || rotation == 180 || rotation == 270)) {
            val matrix = Matrix()
            matrix.setRotate(rotation.toFloat())
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }
        // The name carries the current time in milliseconds, so conversions made in different
        // milliseconds write different cache files.
        fileName = "convert_${System.currentTimeMillis()}.jpg"
        filePath = File(BrowserUtils.getAppContext().cacheDir, fileName)
        try {
            FileOutputStream(filePath).use { stream ->
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
            // The MD5 and size are read from the JPEG just written, because these are the values
            // the request reports.
            md5Hash = AppUtils.getFileMd5(filePath)
            fileSize = filePath.length()
        } catch (ex: Exception) {
            ex.printStackTrace()
            rotatedBitmap?.recycle()
            filePath.delete()
            // If conversion fails, the callback gets the cache path with converted true and
            // success false, and no request is sent.
            lastBasePath(filePath, convertFile, false)
            model.errorEvent.setValue(CircleErrorCode.IMAGE_UPLOAD_FAIL)
            return@imageUpload
        }
        try {
            // Recycling frees the pixels once the JPEG is on disk, and a failure here is ignored.
            rotatedBitmap.recycle()
        } catch (ignore: Exception) {
        }
        contentTypeResult = "image/jpeg"
    }


    val url = AppUtils.joinUrl(pref.url, "/svc/space/api/v1/images")
    val param = HashMap<String, String?>()

    param["imageType"] = "POP_IMAGE"
    param["contentType"] = contentTypeResult
    param["contentLength"] = fileSize.toString()
    param["contentMd5"] = md5Hash
    param["fileName"] = fileName

    when (val result = CoroutineRunner.runRequest { ApiClient.apiService().getUploadFilePath(url, param.mapValues { it.value ?: "" }) }) {
        is ApiSuccess<*> -> {
            lastBasePath(filePath, convertFile, true)
            // The posted message holds only the local path and the dimensions, and uploadFile
            // receives the remote URLs separately.
            model.leaveState.value =
                FileMessageData(null, FileMessageData.Item(filePath.absolutePath, width, height))
            // The cast assumes the success value is CircleUploadFilePathResponseData, and any
            // other type throws here.
            val data = result.value as CircleUploadFilePathResponseData
            model.uploadFile(
                pref,
                data.url,
                data.cdnUrl,
                md5Hash,
                contentTypeResult ?: "",
                filePath,
                width,
                height,
                convertFile,
                isExif,
                null,
            )
        }
        is ApiError -> {
            lastBasePath(filePath, convertFile, false)
            model.errorEvent.setValue(CircleErrorCode.IMAGE_UPLOAD_FAIL)

            // Only a converted cache file is deleted here, and the caller's original file is left
            // untouched.
            if (convertFile) {
                try {
                    filePath.delete()
                    AppUtils.logError("convertImageFile remove>>${filePath.absolutePath}", "max")
                } catch (ignore: Exception) {
                }
            }
        }
    }
}

/** An image registration as the view model launches it: imageUpload with the same arguments. */
class ImageUploadLambda(
    private val contentType: String?, private val file: File, private val md5: String, private val name: String, private val length: Long,
    private val pref: BookMarkViewItem, private val callback: (File, Boolean, Boolean) -> Unit, private val viewModel: CircleViewModel,
    private val width: Int, private val height: Int, private val isExif: Boolean, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = imageUpload(contentType, file, md5, name, length, pref, callback, viewModel, width, height, isExif)
}
