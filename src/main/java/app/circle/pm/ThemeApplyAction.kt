/*
 * Applies a chosen room background theme, then dismisses the sheet that offered it. A USER_IMAGE
 * theme makes the activity reload room state with false. Any other theme is stored in the
 * activity's room theme data when that data exists, and the background is restored on screen.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

/**
 * Theme apply action.
 */
class ThemeApplyAction(
    private val theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme,
    private val activity: PrivateMessageActivity,
    private val dialog: DismissibleSheet
) : () -> Unit {
    override fun invoke() {

        if (theme.type == "USER_IMAGE") {
            activity.loadRoomState(false)
        } else {
            activity.roomThemeData?.offlineRoomUserTheme?.backgroundTheme =
                theme
            activity.restoreBackgroundTheme()
        }
        dialog.dismiss()
    }
}
