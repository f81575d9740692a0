/*
 * Checks a picked file once the choice dialog closes and routes it to one outcome. An oversized
 * file gets an error dialog or a message on the root view. A JPEG, HEIC or PNG MIME type opens an
 * image confirmation sheet wired to SendImageCallback. An MP4, MOV or QuickTime video type opens a
 * video confirmation sheet wired to PmUploadWithRangeAction and starts processPmFile. Any other
 * type, including a null MIME type, shows an unsupported-type message.
 */
package app.circle.pm

import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.binding.MainScreenBinding
import app.bottomsheet.CircleConfirmVideoSheet
import app.bottomsheet.ConfirmImageSheet
import app.circle2.SendImageCallback
import app.circle3.CircleDialogFragment
import app.util.EventTracker
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.io.File

class ConfirmFileSend(
    private val dialog: AlertDialog,
    private val video: Boolean,
    private val fileSize: Int,
    private val activity: PrivateMessageActivity,
    private val mimeType: String?,
    private val file: File,
    private val widthRef: Ref.IntRef,
    private val heightRef: Ref.IntRef,
    private val titleText: String,
    private val messageText: String
) {
    operator fun invoke() {
        // The dialog is dismissed before any branch, so it closes even when the file is then
        // rejected.
        dialog.dismiss()

        // Size limits: 10 MB when the video flag is set, 100 MB otherwise
        when {
            // The limit follows the video flag alone, not the MIME type. Because the size checks
            // come first, an oversized file never reaches either confirmation sheet.
            video && fileSize > 10 * 1024 * 1024 -> {
                CircleDialogFragment.newInstance(activity.getString(R.string.p00221), activity.getString(
                    R.string.p00223), true, null).apply {
                    show(this@ConfirmFileSend.activity.supportFragmentManager, "dialog_circle")
                }
                return
            }
            !video && fileSize > 100 * 1024 * 1024 -> {
                // The return inside with leaves invoke itself. In picture-in-picture mode the file
                // is dropped with no message.
                with((activity.binding as MainScreenBinding).root) {
                    val text = activity.getString(R.string.p00342).format("100MB")
                    if (!activity.isInPictureInPictureMode) {
                        EventTracker.showMessage(this, text)
                    }
                    return
                }
            }
            // The match is case-insensitive and on the suffix only, so "image/PNG" matches. A null
            // MIME type gives null, which is not true, so it falls through.
            mimeType?.lowercase()?.let { s ->
                s.endsWith("jpg") ||
                        s.endsWith("jpeg") ||
                        s.endsWith("heic") ||
                        s.endsWith("png")
            } == true -> {
                // Width and height are copied now. SendImageCallback gets the Ref objects
                // themselves, so it sees any later change to them.
                val fileMeta = FileMessageData(
                    null,
                    FileMessageData.Item(file.absolutePath, widthRef.element, heightRef.element))
                val action = SendImageCallback(
                    activity, mimeType, fileSize, titleText, messageText, file, widthRef, heightRef, 1
                )
                ConfirmImageSheet().apply {
                    imageData = fileMeta
                    onConfirm = action
                }.show(this@ConfirmFileSend.activity.supportFragmentManager, "confirm_image")
            }
            (mimeType?.lowercase() ?: "").startsWith("video/") && (mimeType?.lowercase()?.endsWith("mp4") == true || mimeType?.lowercase()?.endsWith("mov") == true || mimeType?.lowercase()?.endsWith("quicktime") == true) -> {
                val data = FileMessageData(
                    null,
                    FileMessageData.Item(file.absolutePath, widthRef.element, heightRef.element),
                    mimeType?.lowercase() ?: "")
                val action = PmUploadWithRangeAction(
                    activity, mimeType, file, titleText, messageText, widthRef, heightRef
                )
                CircleConfirmVideoSheet()
                    .apply {
                        fileData = data
                        resultCallback = action
                        videoClickListener = PrivateMessageStageDispatcher(this@ConfirmFileSend.activity, 1)
                    }.show(this@ConfirmFileSend.activity.supportFragmentManager, "confirm_image")

                // Runs alongside the shown sheet in lifecycleScope, so it is cancelled when the
                // activity's lifecycle is destroyed.
                activity.lifecycleScope.launch { processPmFile(file) }
            }
            else -> {
                with((activity.binding as MainScreenBinding).root) {
                    val text = activity.getString(R.string.p00341).format("MP4, MOV")

                    if (activity.isInPictureInPictureMode) {
                        // Only skips the message; invoke ends normally afterwards either way.
                        return@with
                    }
                    EventTracker.showMessage(this, text)
                }
            }
        }
    }
}
