/*
 * When a theme is chosen, opens a confirmation sheet through the given DismissibleSheet, passing
 * the user's role, the theme and any upload data. The dismiss, update and toggle handlers are all
 * tied to the same activity or sheet.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.circle.sheet.PmSelectBgConfirmFragment
import app.ui.BaseMultiSheet
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.circle.sheet.SheetPmSelectBgFragment

class ThemeSelectedAction(val activity: PrivateMessageActivity, val viewModel: DismissibleSheet) : (OfflineRoomUserTheme, SheetPmSelectBgFragment.UploadFileData?) -> Unit{

    override fun invoke(p1: OfflineRoomUserTheme, p2: SheetPmSelectBgFragment.UploadFileData?) {
        val mode = activity.userRole
        val creator = activity.liveCircleItem?.creator
        viewModel.showFragment(PmSelectBgConfirmFragment(mode, p1, p2, PmDismissHandler(viewModel), ThemeUpdateHandler(activity, viewModel)).apply {
            // apply sets onSelected on the new fragment before showFragment receives it.
            onSelected = ThemeToggleHandler(this@ThemeSelectedAction.activity)
        })
    }

}
