/*
 * Wraps a picked image or video file in file message data and shows a confirmation sheet. The
 * sheet's result goes to a PmUploadAction that carries the file, its size, its mime type and the
 * translation fields.
 */
package app.circle.pm

import app.bottomsheet.CircleConfirmVideoSheet
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.io.File

inline fun SendImageMessageJob(file: File, videoWidth: Int, videoHeight: Int, mimeType: String?, activity: PrivateMessageActivity, translateContent: String?, translateLanguage: String?) {
    // contentType is the lowercased mime type, or empty when none is given.
    val fileMessageData = FileMessageData(
        message = null,
        item = FileMessageData.Item(file.absolutePath, videoWidth, videoHeight),
        contentType = mimeType?.lowercase() ?: ""
    )
    // this instance is never used
    CircleConfirmVideoSheet()
    // Null translation content or language reaches the upload action as an empty string.
    val action = PmUploadAction(activity, mimeType, file, translateContent ?: "", translateLanguage ?: "", videoWidth, videoHeight)
    val confirm = CircleConfirmVideoSheet()
    confirm.fileData = fileMessageData
    confirm.resultCallback = action
    confirm.videoClickListener = PrivateMessageStageDispatcher(activity, 1)
    confirm.show(activity.supportFragmentManager, "confirm_image")
}
