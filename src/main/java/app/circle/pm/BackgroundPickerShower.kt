/*
 * Opens the background-theme detail sheet for one theme, with optional upload data, inside the
 * existing themePicker sheet. The new PmSelectBgFragment gets a close action and a select handler
 * that both hold that same themePicker, so closing and applying act on the sheet it sits in. Its
 * listener is a HostThemeUpdateLambda bound to the activity.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.circle.sheet.PmSelectBgFragment
import app.ui.BaseMultiSheet
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.circle.sheet.SheetPmSelectBgFragment
import com.elrivan.bstage.kq.R

/**
 * Purpose:
 *  Shows the background picker sheet for the given theme and upload data.
 */
class BackgroundPickerShower(
    private val activity: PrivateMessageActivity,
    private val themePicker: DismissibleSheet,
) : Function2<OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme, SheetPmSelectBgFragment.UploadFileData?, Unit> {
    override fun invoke(theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme, uploadFileData: SheetPmSelectBgFragment.UploadFileData?) {
        // liveCircleItem may be null, and then the creator passed to the sheet is null as well.
        val streamInfo = activity.liveCircleItem
        val pickerSheet = PmSelectBgFragment(
            activity.userRole,
            theme,
            streamInfo?.creator,
            uploadFileData,
            CloseActionLambda(themePicker),
            BackgroundThemeSelectHandler(activity, themePicker),
        )
        pickerSheet.listener = HostThemeUpdateLambda(activity)
        // The sheet's content is swapped for the picker fragment, using the grouped-weak mode
        // colour as its background.
        themePicker.showFragment(pickerSheet, activity.getColor(R.color.mode_bg_grouped_weak))
    }
}
