/*
 * Reacts to a background option chosen in a private-message room's sheet, given as an integer.
 * Options 0 and 1 open SheetPmSelectBgFragment inside the same sheet, in color mode or photo mode.
 * Option 2 applies a theme of type HOST through the activity's chat view model, and any other
 * value does nothing. After each handled option the shared ActivityLogger singleton is created if
 * needed under a class lock, and a button event is logged with the selected bookmark's protocol
 * and host.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.circle.sheet.SheetPmSelectBgFragment
import app.tracking.AnalyticsTracker as ActivityLogger
import app.ui.BaseMultiSheet
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

class BackgroundSettingHandler(
    private val activity: PrivateMessageActivity,
    private val dialog: DismissibleSheet
) : Function1<Int, Unit> {
    override fun invoke(type: Int) {
        when (type) {
            // The third constructor argument is true here and false for photos. Each mode also
            // sets its own callback property, colorSelectCallback here and imageSelectCallback for
            // photos, so the flag and the property must stay paired.
            0 -> {
                // Color: open SheetPmSelectBgFragment for color selection
                val fragment = SheetPmSelectBgFragment(
                    activity.circleId ?: "",
                    activity.roomThemeData,
                    true,
                    PmDismissHandler(dialog),
                    BackgroundPickerShower(activity, dialog)
                )
                // The number passed to PrivateMessageCallback is 27 in the color branch and 28 in
                // the photo branch, and it is the only thing that tells the two callbacks apart.
                fragment.colorSelectCallback = PrivateMessageCallback(activity, 27)
                dialog.showFragment(fragment)
                // The null check and the creation both happen inside the lock, so concurrent
                // handlers build at most one logger; the non-null assertion below depends on this
                // block running first.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val selectedBookMarkItem = CircleActivity.bookMarkItem
                // Stays empty when there is no bookmark, its url is null, or parsing fails, since
                // URL("") throws for lack of a protocol. A parsed URL keeps only protocol and
                // host, so port, path and query are dropped.
                var url = ""
                try {
                    url = URL(selectedBookMarkItem?.url ?: "").run {
                        "$protocol://$host"
                    }
                } catch (e: Exception) {
                    // Invalid URL, host stays empty
                }
                val webStageInfo = activity.webStageInfo
                logger.logVoiceButton(activity.liveCircleItem, webStageInfo, "bgColorSettingBtn", url)
            }

            1 -> {
                // Photo: open SheetPmSelectBgFragment for photo selection
                val fragment = SheetPmSelectBgFragment(
                    activity.circleId ?: "",
                    activity.roomThemeData,
                    false,
                    PmDismissHandler(dialog),
                    ThemeSelectedAction(activity, dialog)
                )
                fragment.imageSelectCallback = PrivateMessageCallback(activity, 28)
                dialog.showFragment(fragment)
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val selectedBookMarkItem = CircleActivity.bookMarkItem
                var url = ""
                try {
                    url = URL(selectedBookMarkItem?.url ?: "").run {
                        "$protocol://$host"
                    }
                } catch (e: Exception) {
                    // Invalid URL, host stays empty
                }
                val webStageInfo = activity.webStageInfo
                logger.logVoiceButton(activity.liveCircleItem, webStageInfo, "bgPhotoSettingBtn", url)
            }

            // The HOST theme sets no color, image id or image, so its type is the only value
            // applyTheme gets from it.
            2 -> {
                // Mirror: apply HOST theme
                val hostUserBackgroundTheme = OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme(
                    type = "HOST",
                    backgroundColor = null,
                    backgroundImageId = null,
                    backgroundImage = null,
                )
                activity.chatViewModel.applyTheme(
                    CircleActivity.bookMarkItem,
                    activity.circleId ?: "",
                    hostUserBackgroundTheme,
                    PrivateMessageAction(activity, dialog)
                )
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val selectedBookMarkItem = CircleActivity.bookMarkItem
                var url = ""
                try {
                    url = URL(selectedBookMarkItem?.url ?: "").run {
                        "$protocol://$host"
                    }
                } catch (e: Exception) {
                    // Invalid URL, host stays empty
                }
                val webStageInfo = activity.webStageInfo
                logger.logVoiceButton(activity.liveCircleItem, webStageInfo, "bgStarMirrorBtn", url)
            }
        }
    }
}
