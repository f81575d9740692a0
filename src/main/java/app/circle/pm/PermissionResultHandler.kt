/*
 * Receives the result of an audio upload started from a recording sheet. On success the sheet
 * becomes the activity's loading dialog. On failure a string resource is shown on the main screen
 * root, unless the activity is a CircleActivity in picture-in-picture mode. The wrapped action
 * then gets the inverted result, so true means the upload failed. Both tempValue branches run the
 * same steps.
 */
package app.circle.pm

import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import app.binding.MainScreenBinding
import app.bottomsheet.AudioRecordSheet
import app.util.EventTracker

class PermissionResultHandler(
    private val activity: PrivateMessageActivity,
    private val sheet: AudioRecordSheet,
    private val action: (Boolean) -> Unit,
    private val tempValue: Int
) :
    (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        when (tempValue) {
            0 -> {
                if (success) {
                    activity.loadingDialog = sheet
                } else {
                    // The cast assumes the activity's binding is a MainScreenBinding, and any
                    // other binding throws ClassCastException.
                    val root: View = (activity.binding as MainScreenBinding).root
                    val string = activity.getString(R.string.p00335)
                    val screen: Any = activity
                    // No message while the circle screen is in picture-in-picture mode
                    if (screen !is CircleActivity || !screen.isInPictureInPictureMode) {
                        EventTracker.show(root, string)
                    }
                }
                action(success.not())
            }

            else -> {
                if (success) {
                    activity.loadingDialog = sheet
                } else {
                    val root: View = (activity.binding as MainScreenBinding).root
                    val string = activity.getString(R.string.p00335)
                    val screen: Any = activity
                    if (screen !is CircleActivity || !screen.isInPictureInPictureMode) {
                        EventTracker.show(root, string)
                    }
                }
                action(success.not())
            }
        }
    }
}
