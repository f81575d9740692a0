package app.circle2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.circle3.CircleLiveRotationDialog
import kotlinx.coroutines.launch
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.TranslToggleLog
import app.theme2.ThemeColorBottomSheet
import app.tracking.EventTracker as SendDataHelper
import java.net.URL

/**
 * An instance keeps one kind for its whole life; passing a value of the wrong type for that kind
 * fails at the cast with ClassCastException.
 */
class CircleActionLambda(
    private val fragment: CircleTopFragment,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Expected value types are Boolean for kinds 0, 1, 6 and any other unlisted kind, String for
     * 2, Orientation for 3 and 5, and Number for 4.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> invoke(value as Boolean)

            1 -> invoke(value as Boolean)

            // 테마 색상 선택
            2 -> {
                val color = value as String
                (fragment.requireActivity() as? CircleActivity)?.let { activity ->
                    activity.applyThemeColor(color)
                    val viewModel = activity.getViewModel()
                    // The non-null assertion throws if no bookmark item is set, and this happens
                    // after the theme color is already applied to the activity.
                    val bookMarkViewItem = CircleActivity.bookMarkItem!!
                    val roomId = CircleLauncher.getRoomData().id
                    // The request runs in the view model's scope, so it is not tied to this
                    // callback or the fragment.
                    viewModel.viewModelScope.launch {
                        ChangeThemeRequest(viewModel, bookMarkViewItem, roomId, color)()
                    }
                }

                // Lazy singleton creation under the class lock, so concurrent callers create at
                // most one logger.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val mBookMarkItem: BookMarkViewItem? = CircleActivity.bookMarkItem
                val url: String = mBookMarkItem?.url ?: ""
                val stageHost = try {
                    val aUrl = URL(url)
                    "${aUrl.protocol}://${aUrl.host}"
                } catch (e: Exception) {
                    ""
                }
                val currentStageInfo: WebStageInfo? = CircleActivity.currentStageInfo
                logger.logColorChange(CircleLauncher.getCircleRoomInfo(), currentStageInfo, stageHost, color)
            }

            3 -> applyMode(value as Orientation)

            // 메뉴 선택
            4 -> {
                // Menu index 0 expands the chat, 1 handles orientation, 2 closes the bottom sheet
                // and may log, and 15 opens the theme sheet; any other index does nothing.
                when ((value as Number).toInt()) {
                    0 -> {
                        if (fragment.requireActivity() is CircleActivity) {
                            (fragment.requireActivity() as CircleActivity).toggleChatHeight(true)
                        }
                    }

                    1 -> {
                        // In chat mode the rotation dialog comes first, and its choice reaches
                        // applyMode through the kind-3 instance, which then requests permissions;
                        // in other modes permissions are requested at once.
                        if (fragment.mode == CircleMode.TypeChat) {
                            CircleLiveRotationDialog(CircleActionLambda(fragment, 3))
                                .show(fragment.childFragmentManager, "dialog_video")
                        } else {
                            fragment.requestModePermissions()
                        }
                    }

                    2 -> {
                        if (fragment.requireActivity() is CircleActivity) {
                            val activity = fragment.requireActivity() as CircleActivity
                            activity.updateBottomSheet(false)
                            // The pop-exit event is logged only for members whose type is not
                            // Star, with "bottomSheet" as the source.
                            if (CircleActivity.memberType != RoomType.Star) {
                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val logger = ActivityLogger.instance!!
                                val mBookMarkItem: BookMarkViewItem? = CircleActivity.bookMarkItem
                                val url: String = mBookMarkItem?.url ?: ""
                                val stageHost = try {
                                    val aUrl = URL(url)
                                    "${aUrl.protocol}://${aUrl.host}"
                                } catch (e: Exception) {
                                    ""
                                }
                                logger.logPopExit(
                                    CircleLauncher.getCircleRoomInfo(),
                                    CircleActivity.currentStageInfo,
                                    stageHost,
                                    "bottomSheet"
                                )
                            }
                        }
                    }

                    15 -> {
                        val sheet = ThemeColorBottomSheet()
                        val theme = CircleLauncher.getRoomData().theme
                        // A null room theme becomes "", so the sheet opens with no matching
                        // preselected color.
                        sheet.selectedColor = theme ?: ""
                        sheet.stageInfo = CircleActivity.currentStageInfo
                        // The kind-2 instance receives the picked color String and runs branch 2
                        // above.
                        sheet.colorPickedListener = CircleActionLambda(fragment, 2)
                        sheet.show(fragment.childFragmentManager, "theme")
                    }
                }
            }

            5 -> applyMode(value as Orientation)

            6 -> invoke(value as Boolean)

            else -> invoke(value as Boolean)
        }
    }

    /**
     * Boolean results: kind 0 is a chat-mode confirmation, 1 is the new translation state, and 6
     * and the default branch are a confirmation to open settings.
     */
    fun invoke(result: Boolean) {
        when (kind) {
            // Acts only on true. It switches from the fragment's current mode to TypeChat with no
            // orientation, then collapses the chat height whenever chatLocked and chatExpandedFlag
            // differ.
            0 -> if (result) {
                (fragment.requireActivity() as? CircleActivity)?.let {
                    it.hideChatInput()
                    it.notifyHostLiveLimit()
                    it.switchMode(CircleMode.TypeChat, fragment.mode, Orientation.None)
                    if (it.chatLocked != it.chatExpandedFlag) {
                        it.toggleChatHeight(false)
                    }
                }
            }

            // 번역 On/Off
            1 -> if (fragment.isAdded) {
                // Runs only while the fragment is attached, because requireActivity further down
                // would throw otherwise.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val mBookMarkItem: BookMarkViewItem? = CircleActivity.bookMarkItem
                val url: String = mBookMarkItem?.url ?: ""
                val stageHost = try {
                    val aUrl = URL(url)
                    "${aUrl.protocol}://${aUrl.host}"
                } catch (e: Exception) {
                    ""
                }
                val currentStageInfo: WebStageInfo? = CircleActivity.currentStageInfo
                val roomInfo: CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
                // The event targets "translOnOffBtn" in "SPACE" and carries the room, the stage
                // and the new on/off state; from and corporationId are filled in only when stage
                // info exists, with "" in place of nulls.
                val log = SendDataHelper.setTarget(SendData(), "translOnOffBtn", "SPACE")
                    .addProps(TranslToggleLog(roomInfo, currentStageInfo, result))
                if (currentStageInfo != null) {
                    val stageId = currentStageInfo.stageInfo.stageId
                    log.from = a_2.f(log, stageId ?: "", currentStageInfo) ?: ""
                    log.corporationId = currentStageInfo.corporationId ?: ""
                }
                // This repeats the creation block above, so `sender` is the same logger instance
                // as `logger`.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val sender = ActivityLogger.instance
                a_2.y(a_2.p(sender, stageHost, "/"), logger.userLogPath, sender, log)

                // notifyDataSetChanged rebinds every chat row, so messages already shown take on
                // the new translate flag.
                fragment.updateTranslateIcon()
                (fragment.requireActivity() as CircleActivity).chatFragmentListener?.let {
                    val adapter = it.circleStarChatAdapter
                    adapter.translateEnabled = result
                    adapter.notifyDataSetChanged()
                }
            }

            // 앱 설정 화면 열기
            6 -> if (result) {
                // Opens the system app-details screen for this package, using the "package:<name>"
                // data URI that the settings action reads.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                    val uri =
                        Uri.parse("package:" + fragment.requireContext().packageName)
                    it.setData(uri)
                    fragment.startActivity(it)
                }
            }

            else -> if (result) {
                // Identical to kind 6, so any unlisted kind that gets true also opens app
                // settings.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                    val uri =
                        Uri.parse("package:" + fragment.requireContext().packageName)
                    it.setData(uri)
                    fragment.startActivity(it)
                }
            }
        }
    }

    /**
     * Both branches store the chosen orientation in userType before requesting permissions, so the
     * permission flow can read the choice.
     */
    fun applyMode(mode: Orientation) {
        when (kind) {
            3 -> {
                fragment.userType = mode
                fragment.requestModePermissions()
            }
            else -> {
                fragment.userType = mode
                fragment.requestModePermissions()
            }
        }
    }
}
