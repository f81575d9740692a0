/*
 * Turns one callback object into many different reactions on a CircleActivity, chosen by the
 * integer kind fixed at construction. Input enters through invoke(Any?), which casts the argument
 * to the type that kind expects. It then either acts on the activity directly or forwards to
 * invoke(Boolean), handleCreatable, handleStarSummary or handleUserSummary. Direct actions cover
 * the progress view, pending file messages, window insets and keyboard layout, the sticker list
 * and the new-question flag. The forwarded-to methods switch on kind again, so each kind reaches
 * exactly one branch. All state lives on the activity, so instances with different kinds see each
 * other's updates; for example, kind 0 sets questionedCount, which kind 15 reads.
 */
package app.circle2

import analytics.tracking.TaskLambda
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import app.circle.CircleActionHandler
import app.circle.sheet.CircleAskQuestionInfoDialog
import app.bottomsheet.DimThemeSheet
import app.bottomsheet.DismissAction
import app.bottomsheet.DismissibleSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import app.util.AppUtils
import androidx.core.graphics.Insets as Insets2
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionCountResponse
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import kotlin.jvm.internal.Lambda
import app.util.EventTracker

/**
 * CircleActivity의 여러 콜백 lambda를 하나의 Function1 구현체로 통합한다.
 * kind별로 분기되어 적절한 핸들러가 선택된다.
 */
class CircleActivityHandler(
    val activity: CircleActivity,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    // --- (Boolean) 핸들러 ---

    fun invoke(p1: Boolean) {
        // Kinds 4, 5 and 12 and every unlisted kind, which includes 13 forwarded from
        // invoke(Any?), behave the same: when p1 is true they open the system app-details settings
        // screen for this package, and false does nothing. Kind 2 reloads stickers only on true,
        // and kind 9 runs whatever p1 is.
        when (kind) {
            2 -> {
                if (p1) {
                    val maxEmoticonColumns = CircleActivity.maxEmoticonColumns
                    activity.loadStickers(false)
                }
            }

            4 -> {
                if (p1) {
                    // The package: URI is what points the app-details settings screen at this
                    // app's own entry.
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivity(intent)
                }
            }

            5 -> {
                if (p1) {
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivity(intent)
                }
            }

            9 -> {
                // Any Exception from setupLiveViews is caught and dropped, so this callback
                // returns normally; a null chatView skips the call.
                try {
                    activity.chatView?.setupLiveViews()
                } catch (_: Exception) {}
            }

            12 -> {
                if (p1) {
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivity(intent)
                }
            }

            else -> {
                if (p1) {
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivity(intent)
                }
            }
        }
    }

    // --- (Any?) 핸들러 ---

    override fun invoke(p1: Any?) {
        // Each kind casts p1 to the type its producer supplies. A mismatch throws
        // ClassCastException, and kinds that cast to non-null Boolean also throw when p1 is null.
        // The handle methods switch on kind again, so the kind that routes here decides which of
        // their branches runs.
        when (kind) {
            0 -> {
                handleStarSummary(p1 as AskAnythingStarUserSummaryResponse?)
            }

            1 -> {
                handleUserSummary(p1 as AskAnythingUserSummaryResponse?)
            }

            // Kinds 2, 4, 5, 9, 12 and 13 carry a Boolean and are forwarded to the Boolean
            // overload.
            2 -> invoke(p1 as Boolean)

            3 -> {
                handleUserSummary(p1 as AskAnythingUserSummaryResponse?)
            }

            4 -> invoke(p1 as Boolean)

            5 -> invoke(p1 as Boolean)

            6 -> {
                handleCreatable(p1 as AskAnythingCreatableResponse?)
            }

            7 -> {
                // True shows the progress view; false sets it to GONE, so it takes no layout
                // space.
                val loading = p1 as Boolean
                if (loading)
                    activity.binding.progress.visibility = View.VISIBLE
                else
                    activity.binding.progress.visibility = View.GONE
            }

            8 -> {
                // The msg!! below throws if the callback delivers null, and when
                // chatFragmentListener is null the message is dropped without error.
                val msg = p1 as FileMessageData?
                activity.chatFragmentListener?.let { chatFragment ->
                    if (chatFragment.binding.emptyLayout.visibility == View.VISIBLE) {
                        chatFragment.binding.emptyLayout.visibility = View.GONE
                    }
                    // The message is queued as pending and the adapter refreshed before the
                    // observer's loading flag is set.
                    chatFragment.circleStarChatAdapter.pendingMessages.add(ChatData(false, null, null, null, msg!!))
                    chatFragment.circleStarChatAdapter.refreshList()
                    chatFragment.recyclerObserver.loading = true
                }
            }

            9 -> invoke(p1 as Boolean)

            10 -> {
                // h.bottom is the bottom inset, and any value above the navigation bar height is
                // treated as a visible keyboard.
                val h = p1 as Insets2
                // Despite the name, this holds the navigation bar height, the same value the later
                // calls read.
                val statusBarHeight = AppUtils.getNavigationBarHeight(activity)
                // Example: a bottom inset of 900 with a 120 navigation bar gives keyboardHeight
                // 780 and showKeyboard true; a bottom inset of 100 gives -20 and false.
                val keyboardHeight = h.bottom - statusBarHeight
                val showKeyboard = (AppUtils.getNavigationBarHeight(activity) < h.bottom)
                AppUtils.logError(
                    "RootViewInsetsCallback.onHeightChanged height = ${AppUtils.getNavigationBarHeight(activity)} || $keyboardHeight => $showKeyboard",
                    "max"
                )
                // Bottom padding is the smaller of the two heights: 120 in the keyboard example,
                // or 100 when only the bar is present, so it never exceeds the navigation bar
                // height.
                activity.binding.clItemFive.setPadding(
                    0,
                    0,
                    0,
                    if (AppUtils.getNavigationBarHeight(activity) < h.bottom)
                        AppUtils.getNavigationBarHeight(activity)
                    else
                        h.bottom)
                // With the keyboard visible, its height is stored, the dim view shown and the chat
                // layout updated; landscape also shows the system bars.
                if (showKeyboard) {
                    if (AppUtils.isLandscape(activity)) {
                        val pref =
                            activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
                        // Heights go under separate keys per orientation, and commit = true writes
                        // them synchronously before the method continues.
                        pref.edit(commit = true) { putInt("KEY_LANDSCAPE_KEYBOARD_HEIGHT", keyboardHeight) }
                    } else {
                        val pref =
                            activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
                        pref.edit(commit = true) { putInt("KEY_KEYBOARD_HEIGHT", keyboardHeight) }
                    }

                    activity.binding.vKeyboardBackgroundDim.visibility = View.VISIBLE
                    activity.updateChatLayout(false, false)
                    activity.keyboardShown = false

                    if (AppUtils.isLandscape(activity)) {
                        activity.showSystemBars()
                    }

                } else {
                    // Input focus is cleared only when keyboardShown is false and the panel is
                    // closed; the Boolean cast throws if the panel value is null.
                    if (!activity.keyboardShown && !(activity.viewModel.isPanelOpen.d() as Boolean)) {
                        activity.binding.etInput.clearFocus()
                    }

                    // flTop is resized to the stored keyboardHeight only in TypeChat mode with
                    // chat unlocked, no input panel, and the chat adapter's root visible.
                    if ((activity.currentMode == CircleMode.TypeChat) && !activity.chatLocked && !activity.isInputPanelVisible() && activity.chatAdapter?.isRootVisible == true) {
                        val layoutParams =
                            activity.binding.flTop.layoutParams as ConstraintLayout.LayoutParams

                        layoutParams.height = activity.keyboardHeight
                        activity.binding.flTop.layoutParams = layoutParams
                    } else if (activity.currentMode == CircleMode.TypeLiveHostStarted) {
                        activity.isInputPanelVisible()
                    }

                    // When clItemFour is INVISIBLE, updateChatLayout gets true as its first
                    // argument only while the panel is closed, and flTop is resized again under
                    // just the TypeChat and unlocked checks.
                    if (activity.binding.clItemFour.visibility == View.INVISIBLE) {
                        activity.updateChatLayout(!(activity.viewModel.isPanelOpen.d() as Boolean),
                            true)
                        if ((activity.currentMode == CircleMode.TypeChat) && !activity.chatLocked) {
                            val layoutParams =
                                activity.binding.flTop.layoutParams as ConstraintLayout.LayoutParams

                            layoutParams.height = activity.keyboardHeight
                            activity.binding.flTop.layoutParams = layoutParams
                        }
                    }

                    // The dim view stays visible while either the keyboard flag or the open panel
                    // keeps the input area up.
                    activity.binding.vKeyboardBackgroundDim.visibility =
                        if (activity.keyboardShown || activity.viewModel.isPanelOpen.d() as Boolean)
                            View.VISIBLE
                        else
                            View.GONE

                    // Only landscape non-tablet layouts touch system bars here: bars are shown
                    // while the keyboard or panel is up, otherwise setSystemUiHidden(false) is
                    // called.
                    if (AppUtils.isLandscape(activity) && !AppUtils.isTabletLayout(activity)) {
                        if (activity.keyboardShown || activity.viewModel.isPanelOpen.d() as Boolean) {
                            activity.showSystemBars()
                        } else {
                            activity.setSystemUiHidden(false)
                        }
                    }
                }
            }

            11 -> {
                // A null response is stored as-is, and loadStickers(false) then runs with whatever
                // the field holds.
                activity.stickerListResponse = p1 as StickerListResponse?
                activity.loadStickers(false)
            }

            12 -> invoke(p1 as Boolean)

            13 -> invoke(p1 as Boolean)

            14 -> {
                handleStarSummary(p1 as AskAnythingStarUserSummaryResponse?)
            }

            15 -> {
                val response = p1 as AskAnythingQuestionCountResponse?
                activity.hasNewQuestion = (response?.totalQuestionedCount ?: 0L) > activity.questionedCount
            }

            else -> handleCreatable(p1 as AskAnythingCreatableResponse?)
        }
    }

    // --- 개별 핸들러 메서드 ---

    fun handleCreatable(response: AskAnythingCreatableResponse?) {
        // Kind 6 opens a sheet built from the response. Every other kind that reaches here,
        // including unlisted kinds routed from invoke(Any?), stores the response and adjusts the
        // input row.
        when (kind) {
            6 -> {
                // Every other argument is left to its default (mask 127).
                (DismissibleSheet(false, false, null, false,
                    CircleActionHandler(8, activity, response), 127))
                    .show(activity.supportFragmentManager, "bottom")
            }

            else -> {
                activity.askAnythingResponse = response
                // Only an explicit creatable == false hides the ask and more buttons; a null
                // response or null flag takes the visible branch.
                if (response?.creatable == false) {
                    // Converts dp to px, with +0.5 rounding: at density 2.0, 20 gives 40 and 40
                    // gives 80, and at density 3.0, 42 gives 126.
                    activity.binding.etInput.setPadding(
                        (20.0 * activity.resources.displayMetrics.density + 0.5).toInt(),
                        0,
                        (40.0 * activity.resources.displayMetrics.density + 0.5).toInt(),
                        0)

                    activity.binding.ibAskAnything.visibility = View.GONE
                    activity.binding.ibMore.visibility = View.GONE
                } else {
                    activity.binding.etInput.setPadding(
                        (42.0 * activity.resources.displayMetrics.density + 0.5).toInt(),
                        0,
                        (40.0 * activity.resources.displayMetrics.density + 0.5).toInt(),
                        0)

                    activity.binding.ibAskAnything.visibility = View.VISIBLE
                    activity.binding.ibMore.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Kind 0 opens the question sheet and logs the ask icon; every other kind routed here, which
     * is kind 14 from invoke(Any?), only shows a message.
     */
    fun handleStarSummary(response: AskAnythingStarUserSummaryResponse?) {
        when (kind) {
            0 -> {
                if (response != null) {
                    val maxEmoticonColumns = CircleActivity.maxEmoticonColumns
                    // Storing the total and clearing hasNewQuestion when the sheet opens resets
                    // the comparison that kind 15 makes later.
                    activity.questionedCount = response.totalQuestionedCount ?: 0L
                    activity.hasNewQuestion = false
                    // Full screen, not draggable, on the grouped background; the rest default (mask 120).
                    (DismissibleSheet(
                        true,
                        false,
                        activity.getColor(R.color.mode_bg_grouped_weak),
                        false,
                        CircleActionHandler(11,
                            response,
                            activity), 120))
                        .show(activity.supportFragmentManager, "add")

                    // A missing finish time is passed as an empty string, and remainingMillis goes
                    // negative once the finish time has passed.
                    val endTimeMillis = AppUtils.parseIsoDateToMillis(response.questionFinishAt ?: "")
                    val currentTimeMillis = System.currentTimeMillis()
                    val remainingMillis = endTimeMillis - currentTimeMillis

                    // Long division truncates toward zero. Example: 125000 ms gives 2 min 5 s,
                    // logged as N; 500 ms gives 0 and 0, logged as Y; -30000 ms gives 0 min -30 s,
                    // also Y.
                    val remainingMinutes = remainingMillis / (60 * 1000)
                    val remainingSeconds = (remainingMillis % (60 * 1000)) / 1000

                    // The shared logger is created lazily under a class-level lock, so concurrent
                    // callers end up with one instance; the !! read below relies on this block
                    // having run first.
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    logger.logAskIcon(
                        CircleLauncher.getCircleRoomInfo(),
                        CircleActivity.currentStageInfo,
                        AppUtils.getUrlOrigin(CircleActivity.bookMarkItem?.url ?: ""),
                        if ((remainingMinutes <= 0) && (remainingSeconds <= 0)) "Y" else "N")
                }
            }

            else -> {
                // For kind 14, a non-null response only shows a message on the root view, and
                // nothing is shown in picture-in-picture mode.
                if (response != null) {
                    val root = activity.binding.root
                    val remain = activity.getString(R.string.p00239)
                    if (!activity.isInPictureInPictureMode) {
                        EventTracker.showMessage(root, remain)
                    }
                }
            }
        }
    }

    /**
     * Kind 1 logs the ask icon and picks a dialog; other kinds routed here, which is kind 3,
     * either start the countdown or reset the time labels.
     */
    fun handleUserSummary(response: AskAnythingUserSummaryResponse?) {
        when (kind) {
            1 -> {
                if (response != null) {
                    // Remaining time is computed the same way as in handleStarSummary, and the
                    // same Y/N flag is logged before any dialog is chosen.
                    val endTimeMillis = AppUtils.parseIsoDateToMillis(response.questionFinishAt ?: "")
                    val currentTimeMillis = System.currentTimeMillis()
                    val remainingMillis = endTimeMillis - currentTimeMillis

                    val remainingMinutes = remainingMillis / (60 * 1000)
                    val remainingSeconds = (remainingMillis % (60 * 1000)) / 1000

                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    logger.logAskIcon(
                        CircleLauncher.getCircleRoomInfo(),
                        CircleActivity.currentStageInfo,
                        AppUtils.getUrlOrigin(CircleActivity.bookMarkItem?.url ?: ""),
                        if ((remainingMinutes <= 0) && (remainingSeconds <= 0)) "Y" else "N")

                    // Order matters: an existing own question wins over an expired window, so a
                    // user who already asked gets showAskAnythingDialog with false even after time
                    // runs out.
                    if (response.myQuestion != null) {
                        activity.showAskAnythingDialog(response, false)
                    } else if ((remainingMinutes <= 0) && (remainingSeconds <= 0)) {
                        activity.showAskAnythingDialog(response, true)
                    } else {
                        // With time left and no question yet, an info sheet is shown, but it is
                        // skipped in picture-in-picture mode.
                        if (!activity.isInPictureInPictureMode) {
                            val defaultThemeFlag = DimThemeSheet.DEFAULT_THEME_FLAG
                            val task = TaskLambda(4, activity, response)
                            val dialog = CircleAskQuestionInfoDialog(response, task)
                            val sheet = DimThemeSheet()
                            // The dialog is attached as the sheet's child before the sheet is
                            // shown with the tag ask.
                            sheet.childFragment = dialog
                            // Confirm and cancel both dismiss the sheet.
                            dialog.onActionListener = DismissAction(sheet)
                            dialog.onDismissListener = DismissAction(sheet)
                            sheet.show(activity.supportFragmentManager, "ask")
                        }
                    }
                }
            }

            else -> {
                if (response != null) {
                    // Only the exact status STARTED starts the countdown; any other value,
                    // including null, sets the time labels to 00:00 with the current
                    // hasNewQuestion flag.
                    val isStarted = (response.status == "STARTED")
                    if (isStarted) {
                        val maxEmoticonColumns = CircleActivity.maxEmoticonColumns
                        activity.startCountdown(response, true)
                    } else {
                        activity.chatFragmentListener?.setTimeLabel("00:00", activity.hasNewQuestion)
                        if (activity.currentMode == CircleMode.TypeLiveHostStarted) {
                            // The chat view label changes only in TypeLiveHostStarted mode, while
                            // the chat fragment and liveBinding labels update whenever they are
                            // non-null.
                            activity.chatView?.setRemainingTime("00:00", activity.hasNewQuestion)
                        }
                        activity.liveBinding?.updateTimeLabel("00:00", activity.hasNewQuestion)
                    }
                }
            }
        }
    }
}
