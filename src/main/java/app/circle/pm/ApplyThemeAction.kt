/*
 * Applies a picked background theme in a private message screen, then dismisses the sheet it was
 * chosen from.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class ApplyThemeAction(
	private val theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme,
	private val activity: PrivateMessageActivity,
	private val dialog: DismissibleSheet,
) : Function0<Unit> {
	override fun invoke() {
		// USER_IMAGE themes reload room state; other themes are stored on the room theme data
		// (skipped if that is null) and then redrawn.
		if ("USER_IMAGE" == theme.type) {
			PrivateMessageActivity.supportLocalesResponse
			activity.loadRoomState(false)
		} else {
			activity.roomThemeData?.offlineRoomUserTheme?.backgroundTheme = theme
			activity.restoreBackgroundTheme()
		}
		dialog.dismiss()
	}
}
