/*
 * Checks, after a fixed 10 s wait, whether an uploaded image or media file is visible on the space
 * service, then finishes the send through the view model. A file that exists goes out either as an
 * IMAGE group message with JSON file data or as a private item on stickerState; a missing file is
 * handed back to the view model's sendMediaFile with the attempt count raised, until a per-type
 * limit is reached. Reaching the limit or an API error posts the file to bannerState instead. In
 * those failure paths, and in the private-send path, the local file is deleted when
 * deleteAfterSend is set.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CheckUploadedFileResponseData
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import app.drm.dummy.ApiClientHolder
import retrofit2.Response

class UploadedFileChecker(
    private val viewModel: CircleViewModel,
    private val circleId: String,
    private val bookMark: BookMarkViewItem,
    private val sendAsGroup: Boolean,
    private val fileName: String,
    private val width: Int,
    private val height: Int,
    private val file: File,
    private val deleteAfterSend: Boolean,
    private val repeatCount: Int,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The CoroutineScope form lets the checker be launched as a block; it delegates to the
     * no-argument invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        AppUtils.logError("checkUploadedFile start!", "max")
        // The delay runs under Dispatchers.IO, suspending this coroutine for 10 s before the first
        // status query.
        withContext(Dispatchers.IO) {
            delay(10000)
        }
        AppUtils.logError("checkUploadedFile sleep finish!!!!", "max")

        // Media circles query the presigned-url status endpoint, others the images status
        // endpoint; the same choice sets the retry limit below.
        val path = if (viewModel.isMediaType(circleId)) {
            AppUtils.buildUrl(bookMark.url, "/svc/space/api/v1/presigned-url/status")
        } else {
            AppUtils.buildUrl(bookMark.url, "/svc/space/api/v1/images/status")
        }
        val response = CoroutineRunner.safeApiCall(UploadStatusCall(path, fileName))
        when (response) {
            is ApiSuccess -> {
                val resData = response.resData as CheckUploadedFileResponseData
                AppUtils.logError("checkUploadedFile success!!  exists = ${resData.exists}", "max")
                // exists true means the file is on the server and the message can be sent now.
                if (resData.exists) {
                    if (sendAsGroup) {
                        val jsonItem = Gson().toJson(
                            FileMessageData(
                                null,
                                FileMessageData.Item(fileName, width, height)
                            )
                        )
                        // Targets the room from CircleLauncher.getCircleRoomInfo and
                        // CircleActivity.bookMarkItem; the local path and deleteAfterSend are
                        // passed along so sendMessage handles the file.
                        viewModel.sendMessage(
                            CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().id, jsonItem,
                            "IMAGE",
                            isReSend = true, path = file.absolutePath,
                            deleteAfterSend = deleteAfterSend
                        )
                    } else {
                        val privateItem = CirclePrivateMessageItem.ImageItem(
                            fileName, width, height, circleId
                        )
                        // Private sends hand the item and local path together to stickerState.
                        viewModel.stickerState.h(
                            Pair(privateItem, file.absolutePath)
                        )
                        if (deleteAfterSend) {
                            try {
                                File(file.absolutePath).delete()
                                AppUtils.logError(
                                    "convertImageFile remove>>" +
                                            "$file" + ".absolutePath", "max"
                                )
                            } catch (e: Exception) {
                                // Nothing to do
                            }
                        }
                    }
                } else {
                    // Media files may be rechecked up to 120 times, others 15: a non-media file at
                    // repeatCount 14 is retried with 15, and at 15 it gives up.
                    val limit = if (viewModel.isMediaType(circleId)) {
                        120
                    } else {
                        15
                    }
                    val repeatCount2 = repeatCount

                    if (repeatCount2 >= limit) {
                        AppUtils.logError("checkUploadedFile fail by repeatCount!!", "max")
                        // Giving up reports the file through bannerState with its local path, size
                        // and circle.
                        viewModel.bannerState.h(
                            FileMessageData(
                                null, FileMessageData.Item(
                                    file.absolutePath,
                                    width, height
                                ), circleId
                            )
                        )
                        if (deleteAfterSend) {
                            try {
                                file.delete()
                                AppUtils.logError(
                                    "convertImageFile remove>>" +
                                            file.absolutePath, "max"
                                )
                            } catch (e: Exception) {
                                // Nothing to do
                            }
                        }
                    } else {
                        // Passes repeatCount2 + 1 so the next check sees one more attempt.
                        viewModel.sendMediaFile(
                            bookMark, fileName, file, width, height, deleteAfterSend,
                            sendAsGroup, repeatCount2 + 1, circleId
                        )
                    }
                }
            }
            is ApiError -> {
                // An API error fails at once, with no retry, in the same way as reaching the
                // limit.
                AppUtils.logError(
                    "checkUploadedFile fail!! ${response.code} / ${response.message}", "max"
                )
                viewModel.bannerState.h(
                    FileMessageData(
                        null, FileMessageData.Item(
                            file.absolutePath,
                            width, height
                        ), circleId
                    )
                )
                if (deleteAfterSend) {
                    try {
                        file.delete()
                        AppUtils.logError(
                            "convertImageFile remove>>" +
                                    file.absolutePath, "max"
                        )
                    } catch (e: Exception) {
                        // Nothing to do
                    }
                }
            }
        }
    }
}

/** GET of an uploaded file's status (does it exist yet). */
class UploadStatusCall(private val url: String, private val fileUrl: String) : suspend () -> Response<CheckUploadedFileResponseData> {
    /**
     * fileUrl receives the file name the checker passes.
     */
    override suspend fun invoke(): Response<CheckUploadedFileResponseData> = ApiClientHolder.apiService().getCheckUploadedFile(url, fileUrl)
}
