/*
 * Finishes a background image upload: code 0 stores the message as the theme's background image
 * and passes the theme to onBackgroundSet; any other code logs an error, passes false to
 * uploadingState's h and shows a circle dialog built from two string resources.
 */
package app.circle.sheet

import app.circle3.CircleDialogFragment
import app.util.AppUtils
import com.elrivan.bstage.kq.R

class ImageUploadCallback(
    private val owner: PmSelectBgFragment
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        if (code == 0) {
            owner.offLineRoomUserTheme.backgroundImage = message
            owner.onBackgroundSet(owner.offLineRoomUserTheme)
        }
        else {
            AppUtils.logError("IMAGE_UPLOAD_FAIL!", "dev")
            owner.viewModel.uploadingState.h(false)
            CircleDialogFragment.newInstance(
                owner.getString(R.string.p00221),
                owner.getString(R.string.p00224),
                true,
                null
            ).show(owner.childFragmentManager, "dialog_circle")
        }
    }
}
