/*
 * Reacts to the outcome of an upload started by the upload actions and decides whether the local
 * file is deleted. On success it shows string p00335 as a snackbar and deletes the file. On error
 * it deletes the file only when isStackTrace is exactly false.
 */
package app.circle.pm

import app.util.showSnackBar
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import java.io.File

class DownloadResultCallback(val activity: PrivateMessageActivity, val kind: Int) : (File, Boolean, Boolean, Boolean?) -> Unit {
    fun onFileResult(file: File, isError: Boolean, isStackTrace: Boolean?) {
        if (!isError) {
            activity.also {
                val view = it.binding.root
                val text = it.getString(R.string.p00335)
                val host: Any = it
                // No snackbar while the circle screen is shown picture-in-picture
                if (host !is CircleActivity || !host.isInPictureInPictureMode) {
                    view.showSnackBar(text)
                }
            }
            try {
                // An exception from delete is swallowed, so the snackbar has already shown even if
                // the file stays on disk.
                file.delete()
            }catch(e:Exception) {}
        } else if (isError && isStackTrace == false) {
            try {
                file.delete()
            }catch(e:Exception) {}
        }
    }

    override operator fun invoke(p1: File, p2: Boolean, isError: Boolean, isStackTrace: Boolean?) = onFileResult(file = p1, isError = isError, isStackTrace = isStackTrace)
}
