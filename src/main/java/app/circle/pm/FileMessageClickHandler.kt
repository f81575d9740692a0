package app.circle.pm

import app.binding.MainScreenBinding
import app.circle3.CircleDialogFragment
import app.util.EventTracker
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R

/**
 * Purpose:
 *  Handles a click on a file message.
 *
 * Media content only shows a message; for other files the failed upload's pending row is removed
 * and the upload-failed dialog is shown.
 */
class FileMessageClickHandler(
    private val activity: PrivateMessageActivity,
) : Function1<FileMessageData, Unit> {

    override fun invoke(fileMessageData: FileMessageData) {
        val ctx: PrivateMessageActivity = activity

        // A null content type is checked as an empty string.
        if (ctx.translateViewModel.isMediaType(fileMessageData.contentType ?: "")) {
            val root = (ctx.binding as MainScreenBinding).root
            val message = ctx.getString(R.string.p00335)
            val host: Any = ctx
            // No message while a circle screen is in picture-in-picture mode
            if (!(host is CircleActivity && host.isInPictureInPictureMode)) {
                EventTracker.showMessage(root, message)
            }
        } else {
            // The failed file's pending row (matched on its local path) is taken out of the list;
            // without a URL nothing is removed, but the dialog is still shown.
            val url = fileMessageData.item?.url
            if (url != null) {
                ctx.messageAdapter?.removeItemByPath(url)
            }
            val dialog = CircleDialogFragment.newInstance(
                ctx.getString(R.string.p00221),
                ctx.getString(R.string.p00224),
                true,
                null
            )
            dialog.show(ctx.supportFragmentManager, "dialog_circle")
        }
    }
}
