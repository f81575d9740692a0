package com.elrivan.bstage.browser.ui.circle

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.Rational
import android.view.View
import android.view.WindowInsets
import app.bottomsheet.BaseBottomSheet
import app.bottomsheet.DismissibleSheet
import app.circle2.CircleChatFragment
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.circle2.CircleModerateCoroutine
import app.circle2.CircleSharedState
import circle.CircleStarChatFragment
import app.circle2.CircleTopFragment
import app.circle2.DeleteCircleMessage
import app.circle2.LiveParticipantFragment
import app.circle2.Orientation
import app.circle2.RoomType
import app.circle2.SdkClient
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.sendbird.android.SendbirdChat
import com.sendbird.android.message.BaseMessage
import app.coroutines.CoroutineLauncher
import app.binding.CircleDetailBinding
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Timer
import app.tracking.AskAnythingPopHandler
import transform.CenterCropTransform
import transform.RoundCornersTransform
import app.ui.BaseActivity
import app.ui.UiTimerTask
import app.util.AppUtils
import app.util.CircleSnackbar
import app.view.ViewUtils

class CircleActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: CircleDetailBinding
    var participantAdapter: CircleTopFragment? = null
    var starChatFragment: CircleStarChatFragment? = null
    var chatAdapter: CircleChatFragment? = null
    var liveBinding: LiveParticipantFragment? = null
    var replyMessage: BaseMessage? = null

        var summaryResponse: AskAnythingUserSummaryResponse? = null
    var isAskAnythingHandled = false
    var countdownTimer: Timer? = null

            var refreshTimer: Timer? = null
    var keyboardShown = false
    var rotationType: Orientation? = null
        var currentTheme: String? = null
    var createStatus: CircleSharedState? = null
    var firestoreData: FirestoreData? = null
    var firestoreListener: ListenerRegistration? = null
    var firestoreDataListener: ListenerRegistration? = null
    var keyboardHeight: Int = 0
    var layoutOffset: Int = 0
    var finishPending = false
    var finishLaunched = false

    lateinit var uiHandler: Handler
    lateinit var hideControlsTask: Runnable
    lateinit var hideHeaderTask: Runnable

    lateinit var currentMode: CircleMode
    lateinit var lastMode: CircleMode

    var isPrivateMessage = false

    var pipAllowed = true

    var liveSession: SdkClient? = null
    companion object {
        lateinit var bookMarkItem: BookMarkViewItem
        var roomType: RoomType? = null
    }

    public override fun onUserLeaveHint() {
        AppUtils.logError("showPip> $createStatus || $roomType || $currentMode || ${pipAllowed}","max")
        // PiP is offered only outside Star rooms, outside chat mode, while pipAllowed is set, and
        // when the shared state is not Create.
        if (roomType != RoomType.Star && currentMode != CircleMode.TypeChat && pipAllowed && createStatus != CircleSharedState.Create) {

            try {

                val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager?
                val allowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q the check uses unsafeCheckOpNoThrow. Older versions use
                    // checkOpNoThrow with the op name as a literal string.
                    appOps?.unsafeCheckOpNoThrow(
                        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        android.os.Process.myUid(), packageName
                    ) == AppOpsManager.MODE_ALLOWED
                } else {
                    appOps?.checkOpNoThrow(
                        "android:picture_in_picture",
                        android.os.Process.myUid(), packageName
                    ) == AppOpsManager.MODE_ALLOWED
                }
                // When the PiP app-op is not allowed, this opens the system PiP settings for this
                // package and returns without entering PiP. The user has to leave the screen again
                // afterwards.
                if (!allowed) {
                    val intent = Intent(
                        Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                        Uri.parse("package:$packageName")
                    )
                    startActivity(intent)
                    return
                }
            } catch (e: Exception) {
            }

            if (!SendbirdChat.isInitialized()) {
                return
            }

            if (pipParamsBuilder == null) {
                pipParamsBuilder = PictureInPictureParams.Builder()
            }
            // The window is 16:9 in landscape and 9:16 for every other orientation, including
            // null.
            val aspectRatio = if (rotationType == Orientation.Landscape) Rational(16, 9) else Rational(9, 16)

            var visibleRect: Rect? = null
            try {
                AppUtils.logError("binding.containerLive.width = ${liveBinding?.binding?.liveFrame?.width}", "pip")
                AppUtils.logError("binding.containerLive.height = ${liveBinding?.binding?.liveFrame?.height}", "pip")

                // The source rect hint is the live frame's on-screen rect. With no live fragment
                // or frame it stays null and no hint is set. If getGlobalVisibleRect throws, an
                // empty Rect is passed instead.
                visibleRect = liveBinding?.binding?.liveFrame?.run {

                    val displayFrame = Rect()
                    try {
                        getGlobalVisibleRect(displayFrame)
                    } catch (e: Exception) {
                    }
                    displayFrame
                }

            } catch (e: Exception) {

            }
            AppUtils.logError("visibleRect = $visibleRect", "pip")
            pipParamsBuilder?.let {
                it.setAspectRatio(aspectRatio)
                // setExpandedAspectRatio exists only from API 33.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.setExpandedAspectRatio(aspectRatio)
                }
                visibleRect?.let { rect ->
                    it.setSourceRectHint(rect)
                }
                if (SendbirdChat.isInitialized()) {
                    // Auto background detection is turned off right before entering PiP, so the
                    // Sendbird SDK does not treat the PiP transition as the app going to the
                    // background.
                    SendbirdChat.setAutoBackgroundDetection(false)
                }
                enterPictureInPictureMode(it.build())
            }
        }
    }

    fun sendMessage(dummyId: String, messageText: String) {
        val viewModel = getViewModel()
        CoroutineLauncher.launch(ViewUtils.viewModelScope(viewModel), null, DeleteCircleMessage(bookMarkItem, CircleLauncher.getCircleRoomInfo().id, CircleLauncher.getCircleRoomInfo().chat.id, dummyId, messageText, viewModel, null), 3)
    }

    fun sendFileMessage(dummyMessage: String, dummyId: String) {
        val viewModel = getViewModel()
        CoroutineLauncher.launch(ViewUtils.viewModelScope(viewModel), null, CircleModerateCoroutine(bookMarkItem, CircleLauncher.getCircleRoomInfo().id, CircleLauncher.getCircleRoomInfo().chat.id, dummyMessage, dummyId, onResponse = null, viewModel, null), 3)
    }

    fun switchToChat(isFirst: Boolean) {
        hideChatInput()
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        applyMode(CircleMode.TypeChat, currentMode)
        if (!isInPictureInPictureMode) {
            // The snackbar is skipped while in PiP.
            CircleSnackbar(binding.layoutBottom, getString(R.string.p00129)).snackbar.show()
        }
        // The theme is applied only on the first switch into chat.
        if (isFirst) {
            try {
                val theme = CircleLauncher.getCircleBaseResponseData().theme
                // A null theme becomes "", which parseColor rejects, so the panel color is left as
                // it is.
                applyThemeColor(theme ?: "")
            } catch (e: Exception) {
            }
        }
    }

    fun openFinishScreen(makeTime: String, fixedTime: String, isPendingFinish: Boolean) {
        // Each step is wrapped separately because the lateinit handler or tasks may not be
        // initialized yet. One failure must not skip the rest.
        try {
            uiHandler.removeCallbacks(hideControlsTask)
        } catch (e: Exception) {
        }
        try {
            uiHandler.removeCallbacks(hideHeaderTask)
        } catch (e: Exception) {
        }
        try {
            hideChatInput()
        } catch (e: Exception) {
        }
        // In PiP, only finishPending is set and the activity is relaunched. finishLaunched keeps
        // the finish screen from being started twice.
        if (isInPictureInPictureMode) {
            finishPending = true
            relaunchActivity()
        } else if (!finishLaunched) {
            if (isPendingFinish) {
                relaunchActivity()
            }
            val intent = Intent(this, CircleFinishActivity::class.java)
            intent.putExtra("bookMarkViewItem", bookMarkItem)
            intent.putExtra("isHost", roomType == RoomType.Star)
            intent.putExtra("isPrivateMessage", isPrivateMessage)
            intent.putExtra("showParticipantCount", CircleLauncher.getCircleBaseResponseData().showParticipantCount ?: false)
            intent.putExtra("createTime", makeTime)
            intent.putExtra("finishTime", fixedTime)
            startActivity(intent)
            finishLaunched = true
            finish()
        }
    }

    fun applyThemeColor(themeColor: String) {
        try {
            // Theme colors are never applied in live participant mode.
            if (currentMode == CircleMode.TypeLiveParticipant) {
                return
            }
            // The theme is stored only after parseColor succeeds. An invalid string leaves both
            // the panel and the stored theme unchanged.
            binding.clPanelOne.setBackgroundColor(Color.parseColor(themeColor))
            CircleLauncher.getCircleBaseResponseData().theme = themeColor
        } catch (e: Exception) {

        }
    }

    fun showAskAnythingDialog(response: AskAnythingUserSummaryResponse, isAskAnything: Boolean) {
        val dialog: BaseBottomSheet = DismissibleSheet(true, false, null, false, AskAnythingPopHandler(response, isAskAnything))
        dialog.show(supportFragmentManager, "ask")
    }

    fun showSystemBars() {
        // Bars are shown again only while landscape is requested. Portrait is left untouched.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
    }

    fun showReplyMessage(message: BaseMessage?) {
        replyMessage = message
        var replyMessageText = message?.message
        binding.ivIcon.visibility = View.GONE
        // customType is compared in upper case, so "emoticon" and "Emoticon" both match.
        if (message?.customType?.uppercase() == "EMOTICON") {
            val item = Gson().fromJson(message.message, EmoticonMessageData::class.java)
            replyMessageText = item.message
            binding.ivIcon.visibility = View.VISIBLE
            Glide.with(this).load(item.item.img).into(binding.ivIcon)
        } else if (message?.customType?.uppercase() == "IMAGE") {
            val item = Gson().fromJson(message.message, FileMessageData::class.java)
            replyMessageText = getString(R.string.p00216)
            binding.ivIcon.visibility = View.VISIBLE
            // The dp value is converted to px with rounding. For example, 4 dp at density 2.75
            // gives 11.5, which becomes 11 px.
            Glide.with(this).load(item.item?.url ?: "").transform(CenterCropTransform(), RoundCornersTransform((4.0 * resources.displayMetrics.density + 0.5).toInt())).into(binding.ivIcon)
        }
        // Only an empty string falls back to the default text. A null text stays null.
        if (replyMessageText?.isEmpty() == true) {
            replyMessageText = getString(R.string.p00177)
        }

        binding.clItemThree.visibility = View.VISIBLE
        if (message != null) {
            binding.tvCount.text = chatAdapter?.circleChatAdapter?.buildMessageText(message, "", true, R.color.mode_text_primary_a, true)?.append("\n$replyMessageText")
        }
        binding.tvCount.setTextColor(getColor(R.color.mode_text_tertiary_a))
        // 답장 아이콘 표시 및 EditText compoundDrawablePadding 세팅
        val replyIcon = getDrawable(R.drawable.ic_circle_chat_reply)
        replyIcon?.setBounds(0, 0, replyIcon.intrinsicWidth, replyIcon.intrinsicHeight)
        replyIcon?.setTintList(ColorStateList.valueOf(getColor(R.color.mode_text_primary_a)))
        binding.etInput.setCompoundDrawables(replyIcon, null, null, null)
        binding.etInput.compoundDrawablePadding = (8.0 * resources.displayMetrics.density + 0.5).toInt()
        updateReplyPadding(false, false)
        // Focus and click are delayed 500 ms so they run after the reply bar and padding changes
        // are laid out.
        binding.etInput.postDelayed({
            binding.etInput.requestFocus()
            binding.etInput.performClick()
        }, 500)
    }

    fun startCountdown(response: AskAnythingUserSummaryResponse, isAskAnything: Boolean) {
        val questionFinishAtMillis = try {
            val isoTime = response.questionFinishAt ?: ""
            val fmt = DateTimeFormatter.ISO_INSTANT.withLocale(Locale.getDefault())
            Date.from(Instant.from(fmt.parse(isoTime))).time
        } catch (e: Exception) {
            -1L
        }
        // A missing or unparsable questionFinishAt yields -1, so millisWait is negative and the
        // automatic ask is skipped. The timer still starts. For example, finishing at 12:00:30
        // when it is 12:00:00 gives 30000 ms.
        val millisWait = questionFinishAtMillis - System.currentTimeMillis()
        if (millisWait > 0) {
            // The ask button is clicked automatically only for non-owners, only in ask-anything
            // mode, and only while time remains.
            val isOwner = CircleLauncher.getCircleBaseResponseData().chat.userId == CircleLauncher.getCircleRoomInfo().creatorId
            if (!isOwner && isAskAnything) {
                clickAskButton()
            }
        }
        // The previous timer is cancelled first so only one ticks at a time. summaryResponse is
        // set before scheduling, so the first tick at delay 0 already sees it. Later ticks follow
        // every 1000 ms.
        countdownTimer?.cancel()
        countdownTimer = null
        summaryResponse = response
        countdownTimer = Timer()
        countdownTimer?.schedule(UiTimerTask(this, 1), 0, 1000)
    }
}
