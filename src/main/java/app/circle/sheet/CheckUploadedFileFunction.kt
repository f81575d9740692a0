/*
 * Checks whether an uploaded file has reached the server and reports to the caller through
 * onResult, with 0 plus circleId for success and 1 plus null for failure. It waits 500 ms off the
 * main thread, then queries a status endpoint picked by media type. When the file exists,
 * non-private uploads also push an image item to downloadProgress. When it is missing, the check
 * is relaunched through uploader.launchDownload with repeatCount + 1 until a per-type limit;
 * reaching the limit or an API error posts the local file to downloadStatus. Both the success and
 * failure paths can delete the local file when deleteAfterUpload is set.
 */
package app.circle.sheet

import app.network.safeApiCall
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.callback.BinaryCallback
import app.util.AppUtils.joinUrl
import app.util.AppUtils.logError
import com.elrivan.bstage.browser.network.data.CheckUploadedFileResponseData
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object CheckUploadedFileFunction {
    suspend operator fun invoke(
        uploader: MediaDownloadViewModel,
        fileName: String,
        bookMarkItem: BookMarkViewItem,
        isPrivate: Boolean,
        circleId: String,
        imageWidth: Int,
        imageHeight: Int,
        onResult: (Int, String?) -> Unit,
        imageFile: File,
        deleteAfterUpload: Boolean,
        repeatCount: Int,
    ) {
        logError("checkUploadedFile start!", "dev")

        // Sleeps on the IO dispatcher so the blocking wait does not hold the caller's thread.
        withContext(Dispatchers.IO) {
            SleepSuspendFunction()
        }

        logError("checkUploadedFile sleep finish!!!!", "dev")

        // Media files are checked against the presigned-url status endpoint, all others against
        // the images status endpoint.
        val url = if (uploader.isMediaType(fileName)) {
            joinUrl(bookMarkItem.url, "/svc/space/api/v1/presigned-url/status")
        } else {
            joinUrl(bookMarkItem.url, "/svc/space/api/v1/images/status")
        }

        when (
            val response = safeApiCall {
                StatusRequestFunction(url, circleId)
            }
        ) {
            is ApiSuccess<*> -> {
                // The cast assumes the status call returns CheckUploadedFileResponseData; any
                // other type throws here.
                val exists = (response.data as CheckUploadedFileResponseData).exists
                logError("checkUploadedFile success!!  exists = $exists", "dev")

                if (exists) {
                    if (isPrivate) {
                        Gson().toJson(
                            FileMessageData(
                                null,
                                FileMessageData.Item(
                                    url = circleId,
                                    width = imageWidth,
                                    height = imageHeight,
                                )
                            )
                        )
                        onResult(0, circleId)
                    } else {
                        // Success is reported before the image item and local path are pushed to
                        // downloadProgress.
                        onResult(0, circleId)
                        uploader.downloadProgress.h(
                            Pair(
                                CirclePrivateMessageItem.ImageItem(
                                    id = circleId,
                                    width = imageWidth,
                                    height = imageHeight,
                                    contentType = fileName,
                                ),
                                imageFile.absolutePath
                            )
                        )


                        // Delete failures are swallowed; the log line runs only when no exception
                        // is thrown.
                        if (deleteAfterUpload) {
                            try {
                                File(imageFile.absolutePath).delete()
                                logError("convertImageFile remove>>${imageFile.absolutePath}", "dev")
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    // Not uploaded yet: retry until the limit for this file type is reached
                    val max = if (uploader.isMediaType(fileName)) 120 else 15
                    // Example: a non-media file checked with repeatCount 15 fails here, while 14
                    // relaunches with 15.
                    if (repeatCount >= max) {
                        logError("checkUploadedFile fail by repeatCount!!", "dev")
                        onResult(1, null)
                        // The failure item carries the local path rather than a server id,
                        // together with the file name.
                        uploader.downloadStatus.h(
                            FileMessageData(
                                null,
                                FileMessageData.Item(
                                    url = imageFile.absolutePath,
                                    width = imageWidth,
                                    height = imageHeight,
                                ),
                                fileName
                            )
                        )

                        if (deleteAfterUpload) {
                            try {
                                imageFile.delete()
                                logError("convertImageFile remove>>${imageFile.absolutePath}", "dev")
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        // Passes the same onResult through each retry, so the first caller gets
                        // the final result.
                        uploader.launchDownload(bookMarkItem, circleId, imageFile, imageWidth, imageHeight, deleteAfterUpload, isPrivate, repeatCount + 1, fileName, object : BinaryCallback {
                            // Casts the callback's two arguments back to the Int code and nullable
                            // id that onResult expects.
                            override fun invoke(p1: Any?, p2: Any?): Any? = onResult(p1 as Int, p2 as String?)
                        })
                    }
                }
            }

            is ApiError -> {
                // An API error skips retries and fails at once, the same way as reaching the
                // limit.
                logError("checkUploadedFile fail!! ${response.code} / ${response.message}", "dev")
                onResult(1, null)
                uploader.downloadStatus.h(
                    FileMessageData(
                        null,
                        FileMessageData.Item(
                            url = imageFile.absolutePath,
                            width = imageWidth,
                            height = imageHeight,
                        ),
                        fileName
                    )
                )

                if (deleteAfterUpload) {
                    try {
                        imageFile.delete()
                        logError("convertImageFile remove>>${imageFile.absolutePath}", "dev")
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
