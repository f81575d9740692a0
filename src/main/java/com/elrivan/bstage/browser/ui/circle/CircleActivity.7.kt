package com.elrivan.bstage.browser.ui.circle

import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.p2_2
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.firebase.firestore.ListenerRegistration
import com.sendbird.android.SendbirdChat

import app.binding.CircleDetailBinding
import app.tracking.AnalyticsTracker
import translate.AppLanguage
import app.ui.BaseActivity
import app.ui.TransitionMode
import app.bottomsheet.FunctionObserver
import app.circle2.CircleActionReceiver
import app.circle2.CircleActivityAction
import app.circle2.CircleActivityCallback
import app.circle2.CircleActivityCallbackLambda
import app.circle2.CircleActivityRunnable
import app.circle2.CircleClickListener
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.circle2.CircleStateHandler
import app.circle2.EditorActionListener
import app.circle2.FileMessageLambda
import app.circle2.FocusChangeHandler
import app.circle2.IvsStreamPlayer
import app.circle2.LiveSdkClient
import app.circle2.Orientation
import app.circle2.PreviewMode
import app.circle2.RoomInfoCallback
import app.circle2.RoomType
import app.circle2.RtmpStreamPlayer
import app.util.AppUtils
import app.util.InsetsPaddingListener
import app.circle2.SendbirdInitializer

import java.io.File
import java.util.Timer

class CircleActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: CircleDetailBinding
    var askData: FireStoreAskData? = null
    var isRtmp: Boolean = false
    var liveClient: LiveSdkClient? = null
    var countdownTimer: Timer? = null
    var isPrivateMessage = false
    var roomLivePlatformType: String? = null
    var sendbirdAppId: String? = null
    var sendbirdUserId: String? = null
    var sendbirdToken: String? = null
    var roomTitle: String? = null
    var roomTheme: String? = null
    var showParticipantCount = false
    var timer: Timer? = null
    var isSendingEnabled = false
    var chatListener: ListenerRegistration? = null
    var chatListener2: ListenerRegistration? = null
    val fileLock = Any()
    val history = ArrayList<File>()
    var rotationType: Orientation? = null
    var currentMode: CircleMode? = null
    val uiHandler = Handler(Looper.getMainLooper())
    val actionReceiver = CircleActionReceiver(this)
    var createStatus: PreviewMode? = null
    /**
     * Both tasks are posted on uiHandler and removed in onDestroy so they can't run after the
     * activity is gone.
     */
    val hideControlsTask = CircleActivityRunnable(this, 1)
    val hideHeaderTask = CircleActivityRunnable(this, 2)

    override fun onCreateBase(savedInstanceState: Bundle?) {
        binding = CircleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BaseActivity.applyNavigationBarPadding(this, binding.layoutRootInner)
        touchInterceptEnabled = false
        createTime = System.currentTimeMillis()
        if (AppUtils.isTestBuild()) {
            binding.btnConfirm.visibility = View.VISIBLE
            binding.btnConfirm.setOnClickListener(CircleClickListener(this, 0))
        }
        AppLanguage.deviceLanguageCode = AppUtils.getDeviceLanguage().lowercase()
        binding.btnSubmit.setOnClickListener(CircleClickListener(this, 1))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isPrivateMessage = intent?.getBooleanExtra("isPrivateMessage", false) ?: false
        if (isPrivateMessage) {
            transitionMode = TransitionMode.VERTICAL
        }
        val modeType = intent.getIntExtra("modeType", 0)
        // The "modeType" extra is used as an ordinal into CircleMode, so it must be a valid index;
        // an out-of-range value throws here. A missing extra selects the first constant.
        currentMode = CircleMode.values()[modeType]
        // A missing "previewMode" extra selects the constant at index 1; the same ordinal rule
        // applies.
        createStatus = PreviewMode.values()[intent.getIntExtra("previewMode", 1)]

        val systemBarsExceptIme = CircleActivityCallback(this, 10)
        ViewCompat.setOnApplyWindowInsetsListener(binding.clItemFive, InsetsPaddingListener(systemBarsExceptIme))
        binding.vDivider.setOnClickListener(CircleClickListener(this, 2))
        binding.etInput.onFocusChangeListener = FocusChangeHandler(this, 0)
        binding.etInput.setOnEditorActionListener(EditorActionListener(this, 0))
        binding.etInput.addTextChangedListener(p2_2(this, 1))
        viewModel.loadingState.observe(this, FunctionObserver(2, RoomInfoCallback(this)))
        viewModel.roomInfo.observe(this, FunctionObserver(2, CircleActivityCallback(this, 11)))
        viewModel.isRequesting.observe(this, FunctionObserver(2, CircleActivityCallback(this, 7)))
        viewModel.leaveState.observe(this, FunctionObserver(2, CircleActivityCallback(this, 8)))
        viewModel.stickerState.observe(this, FunctionObserver(2, CircleActivityCallbackLambda(this)))
        viewModel.bannerState.observe(this, FunctionObserver(2, FileMessageLambda(this)))
        viewModel.chatState.observe(this, FunctionObserver(2, CircleStateHandler(this)))
        // A missing "rotationType" extra selects the Orientation at index 2.
        rotationType = Orientation.values()[intent.getIntExtra("rotationType", 2)]
        if (currentMode == CircleMode.TypeLiveHost && createStatus == PreviewMode.Create) {
            // A host creating a new live room gets the chat credentials from the launching intent
            sendbirdAppId = intent?.getStringExtra("sendbirdAppId")
            sendbirdUserId = intent?.getStringExtra("sendbirdUserId")
            sendbirdToken = intent?.getStringExtra("sendbirdToken")
            roomTitle = intent?.getStringExtra("roomTitle")
            roomTheme = intent?.getStringExtra("theme")
            showParticipantCount = intent?.getBooleanExtra("showParticipantCount", false) ?: false
            roomLivePlatformType = intent?.getStringExtra("roomLivePlatformType")
            // isRtmp is true exactly when the platform type is "IVS", and true selects
            // IvsStreamPlayer below.
            isRtmp = roomLivePlatformType == "IVS"
            if (rotationType == Orientation.Landscape) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            liveClient = if (isRtmp) IvsStreamPlayer() else RtmpStreamPlayer()
            AppUtils.logError("roomLivePlatformType=$roomLivePlatformType / isRtmp=$isRtmp", "max")
            // Missing credentials reach connect as empty strings rather than null.
            val appId = sendbirdAppId ?: ""
            val userId = sendbirdUserId ?: ""
            val accessToken = sendbirdToken ?: ""
            liveClient?.connect(this, appId, userId, accessToken, CircleActivityAction(this, 0), SendbirdInitializer(this, userId, accessToken))
        } else {
            val isInitCircleBaseResponseData = circleBaseResponseData != null
            // Without base response data the room counts as IVS only through the intent extra
            // below. With it, either the room's available platform or the first live entry's
            // platform being "IVS" is enough.
            val isIvsRoom = if (isInitCircleBaseResponseData) {
                CircleLauncher.getCircleBaseResponseData().availableLiveRoomPlatformType == "IVS" ||
                    CircleLauncher.getCircleBaseResponseData().lives?.get(0)?.platformType == "IVS"
            } else {
                false
            }
            roomLivePlatformType = intent?.getStringExtra("roomLivePlatformType")
            isRtmp = roomLivePlatformType == "IVS" || isIvsRoom
            AppUtils.logError("roomLivePlatformType=$roomLivePlatformType / isRtmp=$isRtmp / isInitCircleBaseResponseData=$isInitCircleBaseResponseData", "max")
            liveClient = if (isRtmp) IvsStreamPlayer() else RtmpStreamPlayer()
            if (isInitCircleBaseResponseData) {
                viewModel.refreshRoom(bookMarkItem, CircleLauncher.getCircleBaseResponseData().id ?: "")
            } else {
                // A non-host or non-create launch cannot continue without base response data, so
                // the activity finishes.
                finishWithTypeTwo()
            }
        }
        if (AppUtils.isTestBuild()) binding.btnConfirm.text = "Chat Start! / isRtmp=$isRtmp"
        loadStickers(true)
        // A failure while reading or applying the theme is swallowed so the rest of setup still
        // runs.
        try {
            applyThemeColor(CircleLauncher.getCircleBaseResponseData().theme ?: "")
        } catch (e: Exception) {
        }
        // This receiver is unregistered in onDestroy; all three actions share the same receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, IntentFilter("bstage.browser.ACTION_STICKER_UPDATE").apply { addAction("bstage.browser.ACTION_PIP_END_MAXIMIZE"); addAction("bstage.browser.ACTION_PIP_ACTIVITY_FINISH") })
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            uiHandler.removeCallbacks(hideControlsTask)
        } catch (e: Exception) {}
        try {
            uiHandler.removeCallbacks(hideHeaderTask)
        } catch (e: Exception) {}

        chatListener?.remove()
        chatListener2?.remove()
        timer?.cancel()
        timer = null
        countdownTimer?.cancel()
        askData = null
        roomType = RoomType.Normal
        // bookMarkItem is a shared static. It is kept for a host creating a live room and for
        // private messages, and reset to an empty placeholder in every other case.
        if ((createStatus != PreviewMode.Create || currentMode != CircleMode.TypeLiveHost) && !isPrivateMessage)
            bookMarkItem = BookMarkViewItem(-1, "", "", "")
        // A failed delete is ignored so the remaining history files are still attempted.
        synchronized(fileLock) {
            history.forEach {
                try {
                    if (it.exists()) it.delete()
                } catch (e: Exception) {
                }
            }
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver)
    }

    override fun onPause() {
        super.onPause()
        // This marks that the next onResume is a return from pause; it doesn't allow sending yet.
        isSendingEnabled = true
        timer?.cancel()
        timer = null
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            AppUtils.logError("pip 모드", "pipss")
            // Automatic background detection is turned off in picture-in-picture, so the chat SDK
            // doesn't treat the shrunken window as the app going to background. It is turned back
            // on when the window expands.
            if (SendbirdChat.isInitialized()) {
                SendbirdChat.setAutoBackgroundDetection(false)
                AppUtils.logError("set autoBackgroundDetection false", "pipss")
            }
            binding.layoutRootInner.visibility = View.INVISIBLE
            if (AppUtils.isTestBuild()) binding.btnConfirm.visibility = View.GONE
            if (CircleLauncher.hasCircleRoomInfo()) {
                // The tracker is created lazily under a class lock, which guarantees the non-null
                // assertion below holds.
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                tracker.logPipMode(CircleLauncher.getCircleRoomInfo(), currentStageInfo, AppUtils.getUrlOrigin(bookMarkItem?.url ?: ""), true)
            }
        } else {
            AppUtils.logError("앱 활성 모드 - ${(lifecycle as LifecycleRegistry).currentState}", "pipss")
            if (SendbirdChat.isInitialized()) {
                SendbirdChat.setAutoBackgroundDetection(true)
                AppUtils.logError("set autoBackgroundDetection true", "pipss")
            }
            binding.layoutRootInner.visibility = View.VISIBLE
            if (AppUtils.isTestBuild()) binding.btnConfirm.visibility = View.VISIBLE
            if (CircleLauncher.hasCircleRoomInfo()) {
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                tracker.logPipMode(CircleLauncher.getCircleRoomInfo(), currentStageInfo, AppUtils.getUrlOrigin(bookMarkItem?.url ?: ""), false)
            }
            // The state is still CREATED (stopped) when picture-in-picture ends, which happens
            // when the floating window is closed instead of expanded. In that case the activity
            // exits.
            when ((lifecycle as LifecycleRegistry).currentState) {
                Lifecycle.State.CREATED -> exit2(true)
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is called from both onStart and onResume, so either callback can finish the
        // activity after leaving picture-in-picture.
        finishAfterPipOut()
        // The flag is cleared first, so onReturnFromPause runs once per pause.
        if (isSendingEnabled) {
            isSendingEnabled = false
            onReturnFromPause()
            binding.etInput.postDelayed(CircleActivityRunnable(this, 0), 10L)
        }
    }

    override fun onStart() {
        super.onStart()
        finishAfterPipOut()
    }

    /**
     * These fields are static and shared by every instance; they outlive a single activity, which
     * is why onDestroy resets roomType and, in most cases, bookMarkItem.
     */
    companion object {
        @JvmField
        var currentStageInfo: WebStageInfo? = null
        @JvmField
        var circleBaseResponseData: CircleBaseResponseData? = null
        @JvmField
        var createTime = 0L
        @JvmField
        var roomType: RoomType? = null
        @JvmField
        var bookMarkItem: BookMarkViewItem? = null
    }

}
