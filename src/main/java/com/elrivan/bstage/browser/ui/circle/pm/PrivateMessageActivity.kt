/*
 * Runs a one-to-one message room. onInit takes the room and user from saved state or the launching
 * intent, works out the user's role, registers observers on two view models, wires the input
 * controls, the reversed message list and the sticker panel, and then requests room info, room
 * state and messages. Later results come back through those observers, and refresh polls for new
 * messages from the pivot of the last visible row. Many paths dereference
 * CircleActivity.bookMarkItem with !!, so it must be set before this screen is created; onDestroy
 * replaces it with a new BookMarkViewItem built from -1 and empty strings. The room theme,
 * declined pop id, translate flag, confirm date and d-day card state are kept in shared
 * preferences, mostly under keys that join a prefix, the stage id, the circle id and the user id.
 */
package com.elrivan.bstage.browser.ui.circle.pm

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.ui.ActivityListManager
import app.ui.PeriodicRefreshActivity
import app.ui.TransitionMode
import base.InsetsUtils

import app.context.BrowserUtils

import app.browser.callbacks.CircleActionCallback

import app.util.ChatMode

import app.circle2.EditorActionListener
import app.circle2.FocusChangeHandler
import app.circle2.ChatScrollListener
import app.circle2.FlagLambda
import app.circle2.CircleViewModel
import app.circle2.CircleEmoticonAdapter
import app.circle2.WebViewFragmentHandler

import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.data.OfflineRoomThemeColorData
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.circle2.CircleEmoticonTabAdapter
import app.bottomsheet.AudioRecordSheet
import androidx.lifecycle.viewModelScope
import app.circle2.OfflineAudioUploader
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.Gson

import app.bottomsheet.FunctionObserver
import app.bottomsheet.DismissibleSheet
import app.bottomsheet.MultiActionFunction
import app.bottomsheet.CircleTranslateDialog

import app.drm.dummy.ApiUrls

import app.binding.MainScreenBinding

import app.dialog.BaseDialog

import app.circle.live.CircleLiveObserver

import app.view.setOnClick

import app.circle3.PmGuideDialogFragment


import kotlinx.coroutines.launch

import app.paging.EndlessScrollListener

import app.tracking.AnalyticsTracker as EventLogger
import app.tracking.MoreButtonClickLog as MoreButtonProps
import app.tracking.PopupPropsSetter as PageViewProps
import app.tracking.PopingButtonLog as PopingCallProps
import app.tracking.PopingButtonLog as PopingCancelProps
import app.tracking.StickerStoreLog as StickerStoreProps
import app.tracking.TranslButtonLog as TranslateButtonProps

import org.greenrobot.eventbus.Subscribe

import app.util.PreferenceHelper

import app.circle.pm.ImageTarget
import app.circle.pm.StoreUpdatePrompt
import app.circle.pm.PrivateMessageLambda
import app.circle.pm.PrivateMessageObserver
import app.circle.pm.PrivateMessageTask
import app.circle.pm.EmoticonItemClickHandler
import app.circle.pm.EmoticonScrollListener
import app.circle.pm.EmoticonTabClickHandler
import app.circle.pm.SaveTipFlagAction
import app.circle.pm.PrivateMessageLaunchFunction
import app.circle.pm.FileUploadHandler
import app.circle.pm.PmActionHandler
import app.circle.pm.PrivateMessageItemActions
import app.circle.pm.VideoButtonClickHandler
import app.circle.pm.MessageItemActionHandler
import app.circle.pm.MessagesAroundCallback
import app.circle.pm.BottomSheetBuilder
import app.circle.pm.PrivateMessageResultCallback
import app.circle.pm.PrivateMessageCallback
import app.circle.pm.PrivateMessageClickListener
import app.circle.pm.PrivateMessageViewModel
import app.circle.pm.PmResultHandler
import app.circle.pm.ErrorResultHandler
import app.circle.pm.PollingResponseHandlerEx
import app.circle.pm.RecordLongClickListener
import app.circle.pm.SubscriptionLambdaOld
import app.circle.pm.MediaFileInfoLoader
import app.circle.pm.SendEmoticonAction
import app.circle.pm.MediaMessageClickHandler
import app.circle.pm.WebStageReporter
import app.circle.pm.StickerUpdateReceiver

import app.util.Logger2

import translate.TranslateManager

import app.util.AppUtils
import app.util.InsetsPaddingListener

import webview.WebViewBottomSheet

import java.io.File
import java.net.URL
import java.util.Locale
import java.util.Timer

/**
 * 1:1 메세지 화면
 */
class PrivateMessageActivity :
    PeriodicRefreshActivity<MainScreenBinding>(R.layout.activity_private_message),
    View.OnClickListener {

    /**
     * Activity-scoped through viewModels(), so it survives configuration changes. onInit observes
     * its messages, stickers, sending state, errors and uploads for this activity's lifecycle.
     */
    val chatViewModel: PrivateMessageViewModel by viewModels()
    /**
     * Despite its type, this model carries audio uploads, errors, leave and banner state, sticker
     * state, circle entrance and auth refresh results in this screen.
     */
    val translateViewModel: CircleViewModel by viewModels()

    /**
     * Emoticon that goes with the next message. clearSelectedEmoticon resets it, hides its preview
     * and recomputes whether sending is allowed.
     */
    var selectedEmoticon: EmoticonResponseData.Item? = null
    /**
     * Pop currently offered in the poping layout. Both pop buttons copy it into declinePopId and
     * persist it.
     */
    @JvmField var popId: String? = null
    /**
     * Restored in onInit from KEY_LAST_DECLINE_POP_ID plus stage, circle and user ids. It is
     * rewritten whenever a pop button is pressed.
     */
    var declinePopId: String? = null
    @JvmField var circleBaseData: CircleBaseResponseData? = null
    /**
     * Source of the background theme, host absence status, subscription-day tiers and the star
     * send-confirm switch. restoreBackgroundTheme and updateInputPadding read it.
     */
    var roomThemeData: OfflineRoomUserBackgroundThemeResponseData? = null
    /**
     * Palette loaded in onInit. applyTheme looks up the COLOR theme's backgroundColor id in it.
     */
    var themeColors: ArrayList<OfflineRoomThemeColorData>? = null
    /** The recorded-voice preview sheet while it is open; list audio does not start meanwhile. */
    var actionSheet: AudioRecordSheet? = null
    /**
     * True while the emoticon panel is showing in place of the soft keyboard. The emoticon button
     * sets it, and the button's keyboard path, hideKeyboard, closeKeyboardAndReset and
     * onBackPressed clear it.
     */
    var keyboardOpen = false
    /**
     * Part of every preference key and request here. Where a String is needed, null becomes an
     * empty string.
     */
    var circleId: String? = null
    /**
     * Set to true before each message fetch and reset in onInit before the first load.
     */
    var loadingMessages = false
    var refreshing = false
    var pendingCursor: String? = null
    @JvmField var liveCircleItem: LiveCirclesRoomDataItem? = null
    @JvmField var webStageInfo: WebStageInfo? = null
    @JvmField var messageAdapter: PrivateMessageAdapter? = null
    var pendingReload = false
    /**
     * Built in onInit with reverseLayout, so adapter position 0 is drawn at the bottom.
     * findLastVisibleItemPosition therefore returns the topmost visible row.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    var deepLinkRoomId: String? = null
    /**
     * Derived in restoreBackgroundTheme from offlineRoomHostAbsenceStatus. A STAR in this state
     * gets a locked input and the short padding.
     */
    var militaryEnlistment = false
    /**
     * Cancelled and cleared in onDestroy.
     */
    var pollingTimer: Timer? = null
    /**
     * Starts at 0. It is not read anywhere in this class.
     */
    var stickerLoadState = 0
    /** The voice record sheet opened from the record button, dismissed when the preview opens. */
    var loadingDialog: AudioRecordSheet? = null
    /**
     * Set when the emoticon button switches back to the keyboard.
     */
    var keyboardRequested = false
    var panelHeight = 0
    /**
     * Re-created on every panel rebuild in updateEmoticonPanel. Reading it before the first
     * rebuild throws UninitializedPropertyAccessException.
     */
    lateinit var emoticonTabAdapter: CircleEmoticonTabAdapter
    /**
     * Panel data. A null value or an empty item list makes updateEmoticonPanel either request
     * stickers or show the empty state.
     */
    var stickerList: StickerListResponse? = null
    @JvmField var selectedTabIndex = -1

    /** The emoticon tab last tapped (EmoticonTabClickHandler). */
    var pageIndex = 0
    /**
     * Replaced in onInit by the pm_mention_fan_name string before the adapter receives it.
     */
    var mentionFanName = "@fan-name"
    /**
     * onActivityResult matches this code, and on RESULT_OK with data it passes the data back and
     * finishes.
     */
    val circleRequestCode = 660101
    /**
     * Handled like circleRequestCode, but only when data is non-null.
     */
    val webRequestCode = 660102
    /**
     * Decided once in onInit from webStageInfo. It stays NORMAL when no stage info arrives.
     */
    @JvmField var userRole = ChatMode.NORMAL
    var lastMessageId: Long = -1L
    /**
     * Returned by shouldRefresh, so periodic refresh stays enabled for this screen.
     */
    val pollingEnabled = true
    val testMessageText = "테스트 메세지 입니다."
    val chatEnabled = true
    /**
     * Compared in showDdayCard with the stored card status to decide whether a card was already
     * shown.
     */
    var dDayCardKey = ""
    var pendingLabel = ""
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * First subtag of the locale tag, lower-cased. For example, a tag "ko-KR" gives "ko". onInit
     * copies it to TranslateManager.defaultLanguage.
     */
    val languageCode: String = run {
        val parts = app.util.EventTracker.getLocaleTag().split("-")
        (if (parts.isNotEmpty()) parts[0] else Locale.getDefault().language).lowercase(Locale.ROOT)
    }
    /**
     * Returned by isScreenCaptureProtected.
     */
    val screenCaptureProtected = true

    // 스티커 수정 이벤트를 받아 스티커 패널 갱신
    val stickerUpdateReceiver = StickerUpdateReceiver(this)

    /**
     * Collects the tabs of hidden stickers, which updateEmoticonPanel keeps out of the visible tab
     * adapter. It is cleared at each rebuild.
     */
    val emoticonTabItems = ArrayList<TabItem>()
    var lastReadId: Long = -1L
    /**
     * Bluetooth permission set. Its request goes through bluetoothPermissionLauncher.
     */
    @JvmField val bluetoothPermissions = arrayOf(
        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH",
        "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT"
    )
    /**
     * Like every launcher here, it is registered while the activity is constructed, as
     * registerForActivityResult requires. Each launcher passes its own index (0 to 4) to
     * PrivateMessageResultCallback.
     */
    @JvmField val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PrivateMessageResultCallback(this, 0))
    val bluetoothConnectPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PrivateMessageResultCallback(this, 1))
    /**
     * Photo picker. A cancelled pick delivers a null Uri, which sendMediaFile ignores.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), PrivateMessageResultCallback(this, 2))
    /**
     * Permissions for video recording, including storage.
     */
    val videoRecordPermissions = arrayOf(
        "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    /**
     * Same set as videoRecordPermissions without the storage permission.
     */
    val videoRecordPermissionsNoStorage = arrayOf("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
    val videoPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PrivateMessageResultCallback(this, 3))
    /**
     * Permissions for audio recording, including storage.
     */
    val audioRecordPermissions =
        arrayOf("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
    /**
     * Same set as audioRecordPermissions without the storage permission.
     */
    val audioRecordPermissionsNoStorage = arrayOf("android.permission.RECORD_AUDIO")
    val audioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PrivateMessageResultCallback(this, 4))

    /**
     * Creates the shared AnalyticsTracker once, under the class lock, and returns it. Every log
     * path in this activity goes through it.
     */
    private fun eventLogger(): EventLogger {
        synchronized(EventLogger::class.java) {
            if (EventLogger.instance == null) {
                EventLogger.instance = EventLogger()
            }
        }
        return EventLogger.instance!!
    }

    /**
     * Returns the protocol and host joined by "://", without port, path or query. A null, empty or
     * malformed URL makes URL throw, and the result is then an empty string.
     */
    private fun urlHost(url: String?): String {
        var host = ""
        try {
            val parsed = URL(url ?: "")
            host = parsed.protocol + "://" + parsed.host
        } catch (ignored: Exception) {
        }
        return host
    }

    /**
     * Reports false through the callback when the file is missing or no bookmark is set. Otherwise
     * it hashes the file with MD5 and passes the hash, name, length and bookmark to
     * OfflineAudioUploader as a "audio/wave" upload.
     */
    fun uploadAudioFile(audioFile: File, callback: (Boolean) -> Unit) {
        if (!audioFile.exists()) {
            callback(false)
        } else {
            val encoded = AppUtils.getFileMd5(audioFile)
            val fileName = audioFile.name
            val bookMark = CircleActivity.bookMarkItem
            if (bookMark == null) {
                callback(false)
                return
            }
            // A presigned target first, then the upload; the callback gets the upload's result.
            val uploader = OfflineAudioUploader(
                "audio/wave",
                encoded,
                fileName,
                audioFile.length(),
                bookMark,
                translateViewModel,
                audioFile,
                false,
                MultiActionFunction(callback, 2)
            )
            // Runs in the view model's scope rather than lifecycleScope, so the upload is
            // cancelled when that view model is cleared, not when the view is recreated.
            translateViewModel.viewModelScope.launch { uploader.upload() }
        }
    }

    /**
     * Marks loadingMessages and then asks for the DESC page around pivotId in the given room.
     * Results reach the list through the LiveData observers registered in onInit.
     */
    fun fetchMessagesDesc(roomId: String?, pivotId: String?) {
        loadingMessages = true
        val isStar = isStarOrMonitor()
        chatViewModel.fetchMessages(
            isStar,
            CircleActivity.bookMarkItem,
            roomId,
            pivotId,
            "DESC",
            BrowserUtils.getPMTranslateLocale()
        )
    }

    /**
     * Shows a DismissibleSheet built from FlagLambda.LAMBDA_23 under the "bottom" tag.
     */
    fun showBottomSheet() {
        val sheet = DismissibleSheet(false, false, null, true, FlagLambda.LAMBDA_23, 0)
        sheet.show(supportFragmentManager, "bottom")
    }

    /**
     * Compares the server's background theme with the one last stored for this stage, circle and
     * user. When they differ it applies the server theme and stores it as the new last theme. When
     * both are USER_IMAGE it re-applies and stores even if they are equal. Without a server theme
     * it resets the adapter colors and the light header tints. In every case it then updates the
     * translate icon, the absence flag, the lock and the padding.
     */
    fun restoreBackgroundTheme() {
        val backgroundTheme = roomThemeData?.offlineRoomUserTheme?.backgroundTheme
        if (backgroundTheme != null) {
            var savedTheme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme? = null
            try {
                val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
                val userId = (circleId ?: "") + (webStageInfo?.user?.id ?: "")
                val sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                // Gson returns null for a null string, so a first visit leaves savedTheme null and
                // the server theme counts as changed.
                savedTheme = Gson().fromJson(
                    sharedPreferences.getString("KEY_LAST_PM_THEME" + stageId + userId, null),
                    OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme::class.java
                )
            } catch (ignored: Exception) {
            }
            if (savedTheme?.type == "USER_IMAGE" && backgroundTheme.type == "USER_IMAGE") {
                applyTheme(backgroundTheme)
                val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
                val userId = (circleId ?: "") + (webStageInfo?.user?.id ?: "")
                val themeJson = Gson().toJson(backgroundTheme)
                val editor = getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                editor.putString("KEY_LAST_PM_THEME" + stageId + userId, themeJson)
                // commit writes synchronously, so the next onInit reads this theme back at once.
                editor.commit()
            } else if (savedTheme != backgroundTheme) {
                applyTheme(backgroundTheme)
                val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
                val userId = (circleId ?: "") + (webStageInfo?.user?.id ?: "")
                val themeJson = Gson().toJson(backgroundTheme)
                val editor = getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                editor.putString("KEY_LAST_PM_THEME" + stageId + userId, themeJson)
                editor.commit()
            }
        } else {
            // Null colors make the adapter fall back to its defaults. Every row is rebound so the
            // change shows.
            messageAdapter?.applyThemeColors(null, null)
            messageAdapter?.notifyDataSetChanged()
            binding.buttonBack.imageTintList = ColorStateList.valueOf(getColor(R.color.always_black))
            binding.textTitle.setTextColor(getColor(R.color.light_mode_text_primary_a))
            binding.textDday.setTextColor(getColor(R.color.light_mode_text_tertiary_a))
            binding.buttonOther.imageTintList = ColorStateList.valueOf(getColor(R.color.always_black))
        }
        val sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        updateTranslateIcon(sharedPreferences.getBoolean("KEY_USE_TRANSLATE", false))
        // Must come before applyChatLockState and updateInputPadding, which both read
        // militaryEnlistment.
        militaryEnlistment = roomThemeData?.offlineRoomHostAbsenceStatus == "MILITARY_ENLISTMENT"
        applyChatLockState()
        updateInputPadding()
    }

    /**
     * Receives the translate download status from the event bus. Events that arrive after
     * destruction are dropped before any view is touched.
     */
    @Subscribe
    fun onEventBusTranslateDownloadAction(action: EventBusAction.TranslateDownLoadStatus) {
        if (isDestroyed) {
            return
        }

        // Roles other than STAR and MONITOR see the spinner in place of the translate button while
        // loading; any other status restores it.
        if (userRole != ChatMode.STAR && userRole != ChatMode.MONITOR) {
            if (action.status == EventBusAction.ImageDownLoadStatus.Status.LOADING) {
                binding.translateProgress.visibility = View.VISIBLE
                binding.buttonOther.visibility = View.INVISIBLE
            } else {
                binding.translateProgress.visibility = View.GONE
                binding.buttonOther.visibility = View.VISIBLE
            }
        }

        AppUtils.log(
            "onEventBusTranslateDownloadAction " + PrivateMessageActivity::class.java.name + "> " + action.status.name,
            "max"
        )
        // Only SUCCESS refreshes the translate button and rebinds every row, so messages can show
        // their translations.
        if (action.status == EventBusAction.ImageDownLoadStatus.Status.SUCCESS) {
            updateTranslateButton()
            messageAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Tells the base activity that this screen is capture-protected.
     */
    override fun isScreenCaptureProtected(): Boolean {
        return screenCaptureProtected
    }

    /** The screen-capture notice was answered (BaseActivity's capture hooks): logged for this room. */
    override fun onPreStart() {
        val logger = eventLogger()
        val host = urlHost(CircleActivity.bookMarkItem?.url)
        // The null argument leaves the logger's remaining field empty.
        logger.logPopCaptureAlert(host, webStageInfo, liveCircleItem, null)
    }

    /** A screenshot of the room was taken: logged before the notice shows. */
    override fun onPreStop() {
        val logger = eventLogger()
        val host = urlHost(CircleActivity.bookMarkItem?.url)
        logger.logScreenCaptureItem(liveCircleItem, webStageInfo, host)
    }

    /**
     * Restores state first, then derives the role, because observers, buttons, the adapter and the
     * loads all depend on it. Setup runs in a fixed order: observers, input listeners, guide,
     * sticker panel, input padding and lock, list, cached theme, then the network loads and the
     * page view log.
     */
    override fun onInit(bundle: Bundle?) {
        val layoutRootInner: ConstraintLayout = binding.layoutRootInner
        InsetsUtils.applySystemBarPadding(this, layoutRootInner)
        mentionFanName = getString(R.string.pm_mention_fan_name)
        // Saved state takes priority over the intent. Here each value is type-checked, while the
        // intent path casts with as.
        if (bundle != null) {
            val liveCircleSerializable = bundle.getSerializable("liveCircleItem")
            if (liveCircleSerializable != null && liveCircleSerializable is LiveCirclesRoomDataItem) {
                liveCircleItem = liveCircleSerializable
            }
            val webStageSerializable = bundle.getSerializable("webStageInfo")
            if (webStageSerializable != null && webStageSerializable is WebStageInfo) {
                webStageInfo = webStageSerializable
            }
            val savedCircleId = bundle.getString("circleId")
            if (savedCircleId != null) {
                circleId = savedCircleId
            }
            val savedRoomId = bundle.getString("deepLinkRoomId")
            if (savedRoomId != null) {
                deepLinkRoomId = savedRoomId
            }
        } else {
            intent?.getSerializableExtra("liveCircleItem")?.let {
                liveCircleItem = it as LiveCirclesRoomDataItem
            }
            intent?.getSerializableExtra("webStageInfo")?.let {
                webStageInfo = it as WebStageInfo
            }
            intent?.getStringExtra("circleId")?.let {
                circleId = it
            }
            intent?.getStringExtra("deepLinkRoomId")?.let {
                deepLinkRoomId = it
            }
        }

        // Decline key example: stage "s1", circle "c1" and user "u1" give
        // "KEY_LAST_DECLINE_POP_IDs1c1u1". A null circle or user adds nothing to the key.
        val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
        val userId = (circleId ?: "") + (webStageInfo?.user?.id ?: "")
        declinePopId = PreferenceHelper.getPreferences(this).getString("KEY_LAST_DECLINE_POP_ID" + stageId + userId, null)

        TranslateManager.defaultLanguage = languageCode

        // A STAR is the room STAR only when their id matches the creator id of liveCircleItem; any
        // other STAR becomes GUEST_STAR. MONITOR maps directly, and every other type becomes
        // NORMAL.
        webStageInfo?.let {
            val type = it.user?.type
            userRole = if (type == "STAR") {
                if (it.user?.id == liveCircleItem?.creator?.id) {
                    ChatMode.STAR
                } else {
                    ChatMode.GUEST_STAR
                }
            } else if (type == "MONITOR") {
                ChatMode.MONITOR
            } else {
                ChatMode.NORMAL
            }
        }

        // Every observer is bound to this activity, so it gets updates only while the activity is
        // started and is removed on destroy. Each PrivateMessageCallback index selects its own
        // handler.
        chatViewModel.sendEnabled.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 15)))
        chatViewModel.stickerList.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 16)))
        chatViewModel.isLoadingLiveData.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 17)))
        chatViewModel.messageList.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 18)))
        chatViewModel.newerMessageList.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 19)))
        chatViewModel.emoticonLiveData.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 20)))
        chatViewModel.toastLiveData.observe(this, FunctionObserver(11, PollingResponseHandlerEx(this)))
        chatViewModel.errors.observe(this, FunctionObserver(11, PmResultHandler(this)))
        translateViewModel.errors.observe(this, FunctionObserver(11, ErrorResultHandler(this)))
        translateViewModel.leaveState.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 13)))
        translateViewModel.bannerState.observe(this, FunctionObserver(11, FileUploadHandler(this)))
        chatViewModel.repository.observe(this, FunctionObserver(11, SaveTipFlagAction(this)))
        chatViewModel.uploadLiveData.observe(this, FunctionObserver(11, PrivateMessageLaunchFunction(this)))
        translateViewModel.stickerState.observe(this, FunctionObserver(11, MediaMessageClickHandler(this)))
        chatViewModel.isSending.observe(this, FunctionObserver(11, PrivateMessageCallback(this, 14)))

        // The test-message button exists only in debug builds and only for the room STAR.
        if (AppUtils.isDebugMode() && userRole == ChatMode.STAR) {
            binding.buttonChatTest.visibility = View.VISIBLE
            binding.buttonChatTest.setOnClickListener(PrivateMessageClickListener(this, 0))
        }
        // Window insets go to InsetsPaddingListener, which forwards them to callback 22.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsPaddingListener(PrivateMessageCallback(this, 22))
        )

        binding.etChat.onFocusChangeListener = FocusChangeHandler(this, 1)
        binding.etChat.setOnEditorActionListener(EditorActionListener(this, 1))
        binding.etChat.addTextChangedListener(androidx.appcompat.widget.p2_2(this, 3))
        binding.buttonPlus.setOnClick(PrivateMessageCallback(this, 23))
        binding.buttonChatSend.setOnClickListener(PrivateMessageClickListener(this, 1))
        binding.layoutFanName.setOnClick(PrivateMessageCallback(this, 24))
        binding.btnRecord.setOnClickListener(PrivateMessageClickListener(this, 2))
        binding.btnRecord.setOnLongClickListener(RecordLongClickListener(this))
        // The header, emoticon and pop buttons report to onClick.
        intArrayOf(R.id.buttonBack, R.id.layoutTopInfo, R.id.buttonOther, R.id.buttonEmoticon, R.id.buttonSelectedEmoticonClose, R.id.buttonPopDecline, R.id.buttonPopCall, R.id.iconEmoticonTabPlus)
            .forEach { binding.root.findViewById<View>(it)?.setOnClickListener(this) }
        // A stored type of 1 selects video. Any other value, including -1 when nothing is stored,
        // selects voice. The tag mirrors the choice as 1 or 0.
        if (PreferenceHelper.getPreferences(this).getInt("INTERACTION_RECORD_TYPE_" + (circleId ?: ""), -1) == 1) {
            binding.ivRecord.setImageResource(R.drawable.ico_default_video_solid_24)
            binding.ivRecord.tag = 1
        } else {
            binding.ivRecord.setImageResource(R.drawable.ico_default_voice_solid_24)
            binding.ivRecord.tag = 0
        }
        // Recording is offered only to the room STAR, not to GUEST_STAR.
        binding.btnRecord.visibility = if (userRole == ChatMode.STAR) View.VISIBLE else View.GONE

        // The guide keeps appearing while KEY_SHOW_PM_GUIDE is true, which is also the default.
        // Its title depends on whether the room has private messages.
        if (PreferenceHelper.getPreferences(this).getBoolean("KEY_SHOW_PM_GUIDE", true)) {
            val msg = getString(
                if (liveCircleItem != null && liveCircleItem!!.hasPrivateMessage) R.string.p00375 else R.string.p00383
            )
            val dialog = PmGuideDialogFragment()
            dialog.onDismiss = PrivateMessageCallback(this, 21)
            dialog.title = msg
            dialog.show(supportFragmentManager, "dialog_guide")
        }

        // stickerList is still null at this point, so force makes this call request the sticker
        // list instead of showing the empty state.
        updateEmoticonPanel(true)

        updateInputPadding()

        applyChatLockState()

        updateTranslateButton()

        // The adapter gets the creator, the current user, the mention text, the role and the
        // translate locale. Its row and audio events go back to this activity through the handler
        // objects.
        val adapter = PrivateMessageAdapter(
            this,
            liveCircleItem?.creator,
            webStageInfo?.user,
            mentionFanName,
            userRole,
            BrowserUtils.getPMTranslateLocale(),
            PrivateMessageItemActions(this),
            MessageItemActionHandler(this),
            PrivateMessageCallback(this, 10)
        )
        messageAdapter = adapter
        adapter.onAvatarClick = VideoButtonClickHandler(this)
        adapter.onAudioComplete = PmActionHandler(this, 2)
        adapter.onTranslateRequest = PrivateMessageCallback(this, 11)

        linearLayoutManager = LinearLayoutManager(this).also {
            // With reverseLayout, adapter item 0 sits at the bottom. fetchMessagesAsc and refresh
            // both depend on this.
            it.reverseLayout = true
        }
        linearLayoutManager.stackFromEnd = true

        binding.list.layoutManager = linearLayoutManager
        binding.list.adapter = messageAdapter
        // Without an item animator, the full rebinds after theme and translate changes do not
        // animate.
        binding.list.itemAnimator = null
        binding.list.setHasFixedSize(true)
        messageAdapter?.let {
            it.registerAdapterDataObserver(EndlessScrollListener(binding.list, it, true, 3))
            binding.list.addOnScrollListener(ChatScrollListener(1, this, it))
        }

        // Subscription days are loaded only for STAR or MONITOR in a room with private messages,
        // and only when both the stage id and the key built by d_2.m are non-null.
        if (isStarOrMonitor()) {
            val item = liveCircleItem
            if (item != null && item.hasPrivateMessage) {
                val bookMarkStageId = CircleActivity.bookMarkItem!!.stageId
                val key = android.support.v4.media.d_2.m(webStageInfo?.user?.id, circleId ?: "")
                if (bookMarkStageId != null && key != null) {
                    chatViewModel.loadSubscriptionDays(bookMarkStageId, key)
                }
            }
        }
        themeColors = AppUtils.getThemeColors()

        // Shows the last stored theme before room info returns. With no stored entry, fromJson
        // gives null, themeInfo!! throws and the catch skips the step.
        try {
            val themeStageId = CircleActivity.bookMarkItem!!.stageId ?: ""
            val themeUserId = (circleId ?: "") + (webStageInfo?.user?.id ?: "")
            val jsonString = PreferenceHelper.getPreferences(this).getString("KEY_LAST_PM_THEME" + themeStageId + themeUserId, null)
            val themeInfo = Gson().fromJson(
                jsonString,
                OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme::class.java
            )
            AppUtils.log("already themeInfo = $themeInfo", "max")
            applyTheme(themeInfo!!)
        } catch (ignored: Exception) {
        }

        binding.textTitle.text = AppUtils.getCreatorName(this, liveCircleItem?.creator)
        binding.tvEmptyName.text = AppUtils.getCreatorName(this, liveCircleItem?.creator)
        Glide.with(this).load(liveCircleItem?.creator?.avatarImgPath).into(binding.imgStarProfile)

        // Clears the paging flags before the room load starts.
        loadingMessages = false
        refreshing = false
        pendingCursor = null
        chatViewModel.loadRoomInfo(CircleActivity.bookMarkItem, circleId ?: "", PrivateMessageCallback(this, 12))

        // The deep link is requested once and then cleared, so later calls on this instance do not
        // reopen it.
        if (!deepLinkRoomId.isNullOrEmpty()) {
            val roomId = deepLinkRoomId ?: ""
            chatViewModel.loadDeepLinkRoom(
                isStarOrMonitor(),
                CircleActivity.bookMarkItem,
                circleId ?: "",
                roomId,
                PrivateMessageLambda(this, 0)
            )
            deepLinkRoomId = null
        }

        loadRoomState(true)

        val pageLogger = eventLogger()
        val host = urlHost(CircleActivity.bookMarkItem?.url)
        val info = webStageInfo
        val roomId = liveCircleItem?.id ?: ""
        val data = SendData().setTypePageView()
        // Page view event "S_POP_PO_01" for the SPACE service. The from value and corporation id
        // are added only when stage info is known.
        val pageViewData = data.setTo("S_POP_PO_01").setService("SPACE").addProps(PageViewProps(info, roomId))
        if (info != null) {
            val infoStageId = info.stageInfo.stageId
            val from = a_2.f(pageViewData, infoStageId ?: "", info)
            pageViewData.setFrom(from ?: "")
            pageViewData.setCorporationId(info.corporationId ?: "")
        }
        val sender = eventLogger()
        // The send target is the builder from a_2.p over host and "/", with pagePath appended.
        sender.send(pageViewData, a_2.p(sender, host, "/").append(pageLogger.pagePath).toString())

        // Paired with the unregister in onDestroy. The receiver listens only for the local sticker
        // update action.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(stickerUpdateReceiver, IntentFilter("bstage.browser.ACTION_STICKER_UPDATE"))
    }

    /**
     * Polls for messages from the pivotId of the topmost visible row. When the list is empty or
     * the row lookup fails, the pivot stays null. Any exception, including an uninitialized layout
     * manager, is swallowed, so one failed poll does not stop later ones.
     */
    override fun refresh() {
        try {
            AppUtils.log("PMActivity doPollingTimer " + linearLayoutManager.findLastVisibleItemPosition(), "max")
            val isStar = isStarOrMonitor()
            val adapter = messageAdapter
            val pivotId: String? = if (adapter != null) {
                val position = linearLayoutManager.findLastVisibleItemPosition()
                var item: CirclePrivateMessageItem? = null
                try {
                    item = adapter.getItemAt(position)
                } catch (ignored: Exception) {
                }
                item?.pivotId
            } else {
                null
            }
            chatViewModel.pollMessages(
                CircleActivity.bookMarkItem,
                circleId ?: "",
                pivotId,
                BrowserUtils.getPMTranslateLocale(),
                isStar
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * The base activity asks this before each periodic refresh.
     */
    override fun shouldRefresh(): Boolean {
        return pollingEnabled
    }

    /**
     * Returns false and shows the store update dialog when the stored minimum is above 151600. The
     * default of 50000 passes, so the dialog never shows while nothing is stored.
     */
    fun checkMinCircleVersion(): Boolean {
        if (151600 < PreferenceHelper.getPreferences(this).getInt("KEY_MIN_CIRCLE_VERSION", 50000)) {
            val dialog = BaseDialog().newInstance(
                getString(R.string.p00057),
                getString(R.string.p00058),
                getString(R.string.p00059),
                getString(R.string.p00060)
            )
            dialog.listener = StoreUpdatePrompt(this)
            dialog.show(supportFragmentManager, "dialog_normal")
            return false
        }
        return true
    }

    /**
     * Dismisses the record sheet, if any, and drops the reference.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Pivots on items[0], the row drawn at the bottom of the reversed list, and asks for the ASC
     * page after it. An empty list sends a null pivot. The callback goes through to the view model
     * unchanged.
     */
    fun fetchMessagesAsc(callback: ((Any?) -> Unit)?) {
        val isStar = isStarOrMonitor()
        val items = messageAdapter?.items
        val pivotId = if (items != null && items.size > 0) {
            (items[0] as CirclePrivateMessageItem).pivotId
        } else {
            null
        }
        loadingMessages = true
        chatViewModel.fetchNewerMessages(
            isStar,
            CircleActivity.bookMarkItem,
            circleId ?: "",
            pivotId,
            callback,
            "ASC",
            BrowserUtils.getPMTranslateLocale()
        )
    }

    fun loadRoomState(value: Boolean) {
        // SubscriptionLambdaOld receives the flag, so callers choose how the result is handled.
        chatViewModel.loadRoomState(CircleActivity.bookMarkItem, circleId ?: "", SubscriptionLambdaOld(this, value))
    }

    /**
     * A null Uri, as from a cancelled pick, returns before any dialog shows. Otherwise the
     * progress dialog is passed to MediaFileInfoLoader, which runs in lifecycleScope and is
     * cancelled with this activity.
     */
    fun sendMediaFile(isImage: Boolean, uri: Uri?) {
        if (uri == null) {
            return
        }

        val dialog = BrowserUtils.createProgressDialog(this)
        dialog.show()

        lifecycleScope.launch { MediaFileInfoLoader(uri, this@PrivateMessageActivity, isImage, dialog).load() }
    }

    /**
     * Same as hideKeyboard but also drops the selected emoticon.
     */
    fun closeKeyboardAndReset() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etChat.windowToken, 0)

        binding.etChat.clearFocus()

        clearSelectedEmoticon()

        updateInputLayout(true)

        keyboardOpen = false
    }

    /**
     * Hides the keyboard and the emoticon panel but keeps the selected emoticon.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etChat.windowToken, 0)

        binding.etChat.clearFocus()

        updateInputLayout(true)

        keyboardOpen = false
    }

    /**
     * Sizes the panel to the stored keyboard height, 800 px when unset. true removes the panel
     * from layout (GONE), while false keeps its space reserved as INVISIBLE so the keyboard can
     * take that space. isInputPanelVisible counts both INVISIBLE and VISIBLE as open.
     */
    fun updateInputLayout(visibleStatusGone: Boolean) {
        val lp = binding.layoutEmoticon.layoutParams as ConstraintLayout.LayoutParams
        lp.height = PreferenceHelper.getPreferences(this).getInt("KEY_KEYBOARD_HEIGHT", 800)
        binding.layoutEmoticon.layoutParams = lp

        binding.layoutEmoticon.visibility = if (visibleStatusGone) View.GONE else View.INVISIBLE

        binding.buttonEmoticon.setImageResource(R.drawable.ic_circle_chat_emoticon)
    }

    /**
     * Returns early when the layout is already GONE.
     */
    fun hidePopingLayout() {
        if (binding.layoutPoping.visibility == View.GONE) {
            return
        }

        binding.layoutPoping.visibility = View.GONE
    }

    fun clearSelectedEmoticon() {
        selectedEmoticon = null
        binding.imgSelectedEmoticon.setImageDrawable(null)
        binding.layoutSelectedEmoticon.visibility = View.GONE
        // Sending stays enabled when text remains or a send is in flight.
        chatViewModel.sendEnabled.h(
            binding.etChat.text.toString().isNotEmpty() || chatViewModel.isSending.value == true
        )
    }

    /**
     * Rebuilds the tab and grid adapters when stickerList has items. Otherwise, if force is set,
     * it requests stickers in the user's language; if not, it shows the empty state and, when the
     * store is off, hides the emoticon button. Each rebuild replaces both adapters.
     */
    fun updateEmoticonPanel(force: Boolean) {
        var tabIndex = 0
        if (stickerList != null && stickerList!!.items != null) {
            val isEmpty = stickerList?.items?.size == 0
            if (!isEmpty) {
                emoticonTabItems.clear()
                val gridLayoutManager = GridLayoutManager(this, 4)
                val tabLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                val gridAdapter = CircleEmoticonAdapter(this, this, EmoticonItemClickHandler(this))
                emoticonTabAdapter = CircleEmoticonTabAdapter(this, this, EmoticonTabClickHandler(this))
                stickerList?.let {
                    if (it.showStore) {
                        binding.iconEmoticonTabPlus.visibility = View.VISIBLE
                        // Density rounding: at density 2.75, 4 dp is 11.5, which truncates to 11
                        // px, and 16 dp is 44.5, which truncates to 44 px.
                        binding.emoticonTabList.setPadding(
                            (resources.displayMetrics.density * 4.0 + 0.5).toInt(),
                            0,
                            (resources.displayMetrics.density * 4.0 + 0.5).toInt(),
                            0
                        )
                    } else {
                        binding.iconEmoticonTabPlus.visibility = View.GONE
                        binding.emoticonTabList.setPadding(
                            (resources.displayMetrics.density * 16.0 + 0.5).toInt(),
                            0,
                            (resources.displayMetrics.density * 4.0 + 0.5).toInt(),
                            0
                        )
                    }
                }
                val items = stickerList?.items
                if (items != null) {
                    val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
                    // Stored sticker order and hidden set are "|"-joined id lists. An empty string
                    // means no order or no hidden stickers.
                    val sortValue = PreferenceHelper.getStickerOrder(this, stageId, webStageInfo?.user?.id ?: "")
                    val stickerSortArray = if (sortValue.isNotEmpty()) sortValue.split("|") else null
                    val hiddenStageId = CircleActivity.bookMarkItem!!.stageId ?: ""
                    val hiddenValue = PreferenceHelper.getHiddenStickers(this, hiddenStageId, webStageInfo?.user?.id ?: "")
                    val stickerHiddenArray = if (hiddenValue.isNotEmpty()) hiddenValue.split("|") else null
                    AppUtils.log("stickerSortArray = $stickerSortArray", "sticker")
                    AppUtils.log("stickerHiddenArray = $stickerHiddenArray", "sticker")

                    // 저장된 정렬에 없는 스티커는 원래 순서를 유지한 채 앞쪽에 놓인다.
                    var unsortedOrder = 0
                    // Example: items A, B, C with stored order "B". Walking from the end gives C =
                    // -1, B = 0 and A = -2, so sorting yields A, C, B.
                    for (idx in items.size - 1 downTo 0) {
                        if (stickerSortArray != null && stickerSortArray.contains(items[idx].stickerId)) {
                            items[idx].sort = stickerSortArray.indexOf(items[idx].stickerId)
                        } else {
                            unsortedOrder--
                            items[idx].sort = unsortedOrder
                        }
                        // Hidden is set freshly on every pass, so an id removed from the stored
                        // set shows again.
                        items[idx].hidden = stickerHiddenArray != null && stickerHiddenArray.contains(items[idx].stickerId)
                    }

                    var emoticonCount = 0
                    for (sticker in items.sortedBy { it.sort }) {
                        // A hidden sticker gets a tab record at the current index and offset but
                        // adds no grid cells, and neither counter advances.
                        if (sticker.hidden) {
                            emoticonTabItems.add(
                                TabItem(
                                    sticker.stickerId,
                                    sticker.name,
                                    tabIndex,
                                    sticker.tabImage,
                                    emoticonCount,
                                    tabIndex == 0
                                )
                            )
                            continue
                        }
                        val stickerItems = sticker.items
                        // Stickers with no items get neither a tab nor grid cells.
                        if (stickerItems != null && stickerItems.isNotEmpty()) {
                            emoticonTabAdapter.items.add(
                                TabItem(
                                    sticker.stickerId,
                                    sticker.name,
                                    tabIndex,
                                    sticker.tabImage,
                                    emoticonCount,
                                    tabIndex == 0
                                )
                            )
                            // Each tab records emoticonCount as its first grid position, so a tab
                            // tap can scroll the grid to that position.
                            val gridItems = gridAdapter.items
                            for (stickerItem in stickerItems) {
                                gridItems.add(
                                    EmoticonResponseData.Item(
                                        stickerItem.stickerItemId,
                                        sticker.stickerId,
                                        stickerItem.imagePath,
                                        stickerItem.aniImagePath ?: stickerItem.imagePath,
                                        tabIndex
                                    )
                                )
                            }
                            emoticonCount += stickerItems.size
                            tabIndex++
                            // 한 줄(4칸)을 채우도록 빈 칸을 추가한다.
                            if (stickerItems.size % 4 != 0) {
                                // Example: 6 items give 6 % 4 = 2, so 2 null cells are added and
                                // the next tab starts 8 cells later.
                                val remaining = 4 - stickerItems.size % 4
                                for (i in 0 until remaining) {
                                    gridItems.add(null)
                                    emoticonCount++
                                }
                            }
                        }
                    }
                }

                // Checked before the trailing null is added, so the empty notice depends only on
                // real tabs.
                binding.txtStickerEmpty.visibility =
                    if (emoticonTabAdapter.items.size <= 0) View.VISIBLE else View.GONE
                // Trailing null entry at the end of the tab list.
                emoticonTabAdapter.items.add(null)
                binding.emoticonScrollView.scrollTo(0, 0)
                // The scroll listener gets the grid adapter and tab layout manager to keep the tab
                // row in step with the grid.
                binding.emoticonScrollView.setOnScrollChangeListener(
                    EmoticonScrollListener(gridAdapter, this, tabLayoutManager)
                )
                val tabList = binding.emoticonTabList
                tabList.setHasFixedSize(true)
                if (tabList.itemAnimator is SimpleItemAnimator) {
                    (tabList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
                tabList.layoutManager = tabLayoutManager
                tabList.adapter = emoticonTabAdapter
                val emoticonList = binding.emoticonList
                emoticonList.setHasFixedSize(true)
                emoticonList.layoutManager = gridLayoutManager
                emoticonList.adapter = gridAdapter
                return
            }
        }
        if (force) {
            // Prefers the user's language and otherwise falls back to the first locale subtag,
            // without lower-casing it.
            val language = webStageInfo?.user?.language ?: run {
                val parts = app.util.EventTracker.getLocaleTag().split("-")
                if (parts.isNotEmpty()) parts[0] else Locale.getDefault().language
            }
            chatViewModel.loadStickers(CircleActivity.bookMarkItem, language)
        } else {
            binding.txtStickerEmpty.visibility = View.VISIBLE
            val list = stickerList
            if (list != null) {
                if (list.showStore) {
                    binding.iconEmoticonTabPlus.visibility = View.VISIBLE
                    binding.emoticonTabList.setPadding(
                        (resources.displayMetrics.density * 4.0 + 0.5).toInt(),
                        0,
                        (resources.displayMetrics.density * 4.0 + 0.5).toInt(),
                        0
                    )
                } else {
                    binding.buttonEmoticon.visibility = View.INVISIBLE
                    binding.iconEmoticonTabPlus.visibility = View.GONE
                    binding.emoticonTabList.setPadding(
                        (resources.displayMetrics.density * 16.0 + 0.5).toInt(),
                        0,
                        (resources.displayMetrics.density * 4.0 + 0.5).toInt(),
                        0
                    )
                    // When the panel is open, onBackPressed only closes it, so the user is not
                    // left on a panel with no stickers.
                    if (isInputPanelVisible()) {
                        onBackPressed()
                    }
                }
            } else {
                binding.buttonEmoticon.visibility = View.INVISIBLE
                binding.iconEmoticonTabPlus.visibility = View.GONE
                binding.emoticonTabList.setPadding(
                    (resources.displayMetrics.density * 16.0 + 0.5).toInt(),
                    0,
                    (4.0 * resources.displayMetrics.density + 0.5).toInt(),
                    0
                )
            }
        }
    }

    /**
     * Locks the input for a MONITOR, for a known room without private messages, and for the room
     * STAR during military enlistment. A null liveCircleItem locks nobody else. This method only
     * ever locks; nothing here re-enables the field.
     */
    fun applyChatLockState() {
        if (userRole != ChatMode.MONITOR) {
            val item = liveCircleItem
            val noPrivateMessage = item != null && !item.hasPrivateMessage
            if (!noPrivateMessage && (!militaryEnlistment || userRole != ChatMode.STAR)) {
                return
            }
        }
        val iconLock = getDrawable(R.drawable.ic_circle_chat_lock)
        if (iconLock != null) {
            iconLock.setBounds(0, 0, iconLock.intrinsicWidth, iconLock.intrinsicHeight)
        }
        if (iconLock != null) {
            // Grey lock icon drawn at the start of the input.
            iconLock.setTintList(ColorStateList.valueOf(Color.parseColor("#999999")))
        }
        binding.etChat.setCompoundDrawables(iconLock, null, null, null)
        // 8 dp gap between the icon and the hint.
        binding.etChat.compoundDrawablePadding = (8.0 * resources.displayMetrics.density + 0.5).toInt()
        binding.etChat.setHint(R.string.p00187)
        binding.etChat.setText("")
        binding.etChat.isEnabled = false
        binding.buttonEmoticon.visibility = View.GONE
    }

    /**
     * For the room STAR in a private-message room and not enlisted, it widens the left padding to
     * 42 dp for the plus button and keeps the current length filter. Everyone else gets 12 dp, a
     * hidden plus button and a length cap chosen by subscription-day tier.
     */
    fun updateInputPadding() {
        if (userRole == ChatMode.STAR) {
            val item = liveCircleItem
            if (item != null && item.hasPrivateMessage && !militaryEnlistment) {
                binding.etChat.setPadding(
                    AppUtils.dpToPx(this, 42.0),
                    AppUtils.dpToPx(this, 8.0),
                    AppUtils.dpToPx(this, 40.0),
                    AppUtils.dpToPx(this, 8.0)
                )
                binding.buttonPlus.visibility = View.VISIBLE
                return
            }
        }
        binding.etChat.setPadding(
            AppUtils.dpToPx(this, 12.0),
            AppUtils.dpToPx(this, 8.0),
            AppUtils.dpToPx(this, 40.0),
            AppUtils.dpToPx(this, 8.0)
        )

        // 구독 일수에 맞는 등급의 최대 글자 수로 입력을 제한한다.
        var filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        val data = roomThemeData
        if (data != null) {
            val now = data.offlineRoomSubscriptionDays?.now
            if (now != null) {
                val startedAt = data.offlineRoomSubscriptionDays?.startedAt
                if (startedAt != null) {
                    // planCount is the day count between startedAt and now. It is matched against
                    // tier thresholds.
                    val planCount = AppUtils.daysBetween(startedAt, now)
                    val tiers = data.offlineRoomSubscriptionDaysTiers
                    if (tiers != null) {
                        if (tiers.size > 1) {
                            // Sorts the server's tier list in place by threshold, because each
                            // tier's upper bound is the next tier's threshold. A null threshold
                            // sorts first.
                            tiers.sortBy { it.threshold }
                        }
                        AppUtils.log("initPlusButton $planCount", "max")
                        var index = 0
                        for (d in tiers) {
                            index++
                            val sinceDays = d.threshold ?: 0
                            val tillDays = if (index < tiers.size) {
                                tiers[index].threshold ?: 0
                            } else {
                                Int.MAX_VALUE
                            }
                            // Example: thresholds 0, 30 and 100 with 45 days match the 30 tier,
                            // whose range is [30, 100). 150 days match the last tier, whose bound
                            // is Int.MAX_VALUE. With no match, or a tier with no maxMessageLength,
                            // the cap stays at 50.
                            val isIncludingRange = sinceDays <= planCount && planCount < tillDays
                            AppUtils.log(
                                "initPlusButton " + d.tier + " |" + isIncludingRange + " " + d.threshold + "|" + sinceDays +
                                    " >>> " + tillDays + " // " + d.maxMessageLength,
                                "max"
                            )
                            if (isIncludingRange) {
                                val maxMessageLength = d.maxMessageLength
                                if (maxMessageLength != null) {
                                    filterArray = arrayOf(InputFilter.LengthFilter(maxMessageLength.toInt()))
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
        // Replaces any earlier filters, so the cap always reflects the latest room data.
        binding.etChat.filters = filterArray
        binding.buttonPlus.visibility = View.GONE
    }

    /**
     * -1 is RESULT_OK. A successful result from either request code is passed back to this
     * screen's caller, and the screen finishes without a transition.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == circleRequestCode && resultCode == -1) {
            if (data != null) {
                transitionMode = TransitionMode.NONE
                setResult(-1, data)
                finish()
            }
        } else if (requestCode == webRequestCode && resultCode == -1 && data != null) {
            transitionMode = TransitionMode.NONE
            setResult(-1, data)
            finish()
        }
    }

    /**
     * An open panel is closed first. Only a second back press leaves the screen.
     */
    override fun onBackPressed() {
        if (isInputPanelVisible()) {
            binding.etChat.clearFocus()
            updateInputLayout(true)
            keyboardOpen = false
            return
        }

        super.onBackPressed()
    }

    /**
     * Handles every button registered in onInit. Each logged branch builds a click event for the
     * SPACE service and adds the from value and corporation id only when stage info is known.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.buttonBack) {
            finish()
        } else if (id == R.id.layoutTopInfo) {
            val pageLogger = eventLogger()
            val host = urlHost(CircleActivity.bookMarkItem?.url)
            val info = webStageInfo
            val item = liveCircleItem
            // Logs moreBtn, hides the keyboard and then opens the room menu sheet from
            // BottomSheetBuilder.
            val data = SendData().setTypeClick().setTo("moreBtn").setService("SPACE").addProps(MoreButtonProps(info, item))
            if (info != null) {
                val stageId = info.stageInfo.stageId
                val from = a_2.f(data, stageId ?: "", info)
                data.setFrom(from ?: "")
                data.setCorporationId(info.corporationId ?: "")
            }
            val sender = eventLogger()
            sender.send(data, a_2.p(sender, host, "/").append(pageLogger.pagePath).toString())
            hideKeyboard()
            val sheet = DismissibleSheet(false, true, getColor(R.color.mode_bg_grouped_weak), true, BottomSheetBuilder(this), 0)
            sheet.show(supportFragmentManager, "stack_bottom_sheet")
        } else if (id == R.id.buttonOther) {
            // The translate dialog opens with the stored flag pre-checked. Its result goes to
            // callback 6.
            val isTranslate = PreferenceHelper.getPreferences(this).getBoolean("KEY_USE_TRANSLATE", false)
            val dialog = CircleTranslateDialog()
            dialog.userCountChecked = isTranslate
            dialog.translateSettings = { PrivateMessageCallback(this, 6).invoke(it) }
            dialog.show(supportFragmentManager, "circle_translate")

            val pageLogger = eventLogger()
            val host = urlHost(CircleActivity.bookMarkItem?.url)
            val info = webStageInfo
            val item = liveCircleItem
            val data = SendData().setTypeClick().setTo("translBtn").setService("SPACE")
                .addProps(TranslateButtonProps(null, item, info))
            if (info != null) {
                val stageId = info.stageInfo.stageId
                val from = a_2.f(data, stageId ?: "", info)
                data.setFrom(from ?: "")
                data.setCorporationId(info.corporationId ?: "")
            }
            val sender = eventLogger()
            a_2.y(a_2.p(sender, host, "/"), pageLogger.pagePath, sender, data)
        } else if (id == R.id.buttonEmoticon) {
            if (keyboardOpen) {
                keyboardRequested = true
                // keypadHeight is the part of the window not taken by the root view. Example: 2400
                // minus 1500 is 900, which is more than a 126 px navigation bar, so the keyboard
                // counts as open and the panel stays INVISIBLE behind it.
                val keypadHeight = window.decorView.height - binding.root.height
                val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
                // 내비게이션 영역보다 크면 키보드가 열린 것으로 본다.
                updateInputLayout(if (keypadHeight > navigationBarHeight) false else true)
                binding.buttonEmoticon.setImageResource(R.drawable.ic_circle_chat_emoticon)
                binding.etChat.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.etChat, 0)
                keyboardOpen = false
            } else {
                binding.layoutInner.layoutTransition = LayoutTransition()
                binding.root.setPadding(0, 0, 0, 0)
                // Panel height is the larger of the stored keyboard height and 2/7 of the root
                // height. Example: a root of 1750 gives 500, so a stored 800 wins.
                val maxSize = (binding.root.height / 7.0f * 2.0f).toInt()
                val sharedPref: SharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                val keyboardHeight = sharedPref.getInt("KEY_KEYBOARD_HEIGHT", 800)
                val lp = binding.layoutEmoticon.layoutParams as ConstraintLayout.LayoutParams
                lp.height = if (maxSize <= keyboardHeight) keyboardHeight else maxSize
                binding.layoutEmoticon.layoutParams = lp
                binding.layoutEmoticon.visibility = View.VISIBLE
                binding.buttonEmoticon.setImageResource(R.drawable.ic_circle_chat_keyboard)
                keyboardOpen = true
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard but keeps focus, so the field keeps its cursor while the
                // panel is open.
                imm.hideSoftInputFromWindow(binding.etChat.windowToken, 0)
                binding.etChat.requestFocus()
            }
        } else if (id == R.id.buttonSelectedEmoticonClose) {
            clearSelectedEmoticon()
        } else if (id == R.id.buttonPopDecline) {
            // Declining saves the pop id for this stage, circle and user before the layout is
            // hidden.
            declinePopId = popId
            val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
            val userId = (circleId ?: "") + (webStageInfo?.user?.id ?: "")
            val editor = PreferenceHelper.getPreferences(this).edit()
            editor.putString("KEY_LAST_DECLINE_POP_ID" + stageId + userId, popId)
            editor.commit()
            hidePopingLayout()

            val pageLogger = eventLogger()
            val host = urlHost(CircleActivity.bookMarkItem?.url)
            val info = webStageInfo
            val item = liveCircleItem
            val data = SendData().setTypeClick().setTo("popingCancelBtn").setService("SPACE")
                .addProps(PopingCancelProps(item, info, popId ?: ""))
            if (info != null) {
                val infoStageId = info.stageInfo.stageId
                val from = a_2.f(data, infoStageId ?: "", info)
                data.setFrom(from ?: "")
                data.setCorporationId(info.corporationId ?: "")
            }
            val sender = eventLogger()
            a_2.y(a_2.p(sender, host, "/"), pageLogger.pagePath, sender, data)
        } else if (id == R.id.buttonPopCall) {
            // Accepting also saves the pop id as declined, just as the decline button does.
            declinePopId = popId
            val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
            val userId = (circleId ?: "") + (webStageInfo?.user?.id ?: "")
            val editor = PreferenceHelper.getPreferences(this).edit()
            editor.putString("KEY_LAST_DECLINE_POP_ID" + stageId + userId, popId)
            editor.commit()
            hidePopingLayout()

            val currentPopId = popId
            if (currentPopId != null) {
                // The move happens only when the version check passes. Logging below still runs
                // for any non-null pop id.
                if (checkMinCircleVersion()) {
                    synchronized(ActivityListManager::class.java) {
                        if (ActivityListManager.instance == null) {
                            ActivityListManager.instance = ActivityListManager()
                        }
                    }
                    ActivityListManager.instance!!.finishActivities(CircleActivity::class.java)
                    val info = webStageInfo
                    if (info != null) {
                        val stageInfoData = translateViewModel.circleEntrance
                        // The entrance observer waits for the circle entrance result for this
                        // stage.
                        stageInfoData.observe(this, androidx.databinding.k_2(stageInfoData, CircleLiveObserver(1, this, info)))
                        CircleActivity.bookMarkItem!!.updateExpires()
                        // An expired token is refreshed first, and PrivateMessageObserver
                        // continues with the pop id once the refresh result arrives. Otherwise the
                        // bookmark is selected right away.
                        if (CircleActivity.bookMarkItem!!.isAccessTokenExpires) {
                            val tokenData = translateViewModel.authRefreshResult
                            tokenData.observe(
                                this,
                                androidx.databinding.k_2(tokenData, PrivateMessageObserver(this, currentPopId, 0))
                            )
                            translateViewModel.refreshMessages(CircleActivity.bookMarkItem!!)
                        } else {
                            synchronized(ActivityListManager::class.java) {
                                if (ActivityListManager.instance == null) {
                                    ActivityListManager.instance = ActivityListManager()
                                }
                            }
                            ActivityListManager.instance!!.finishActivities(CircleActivity::class.java)
                            CircleViewModel.onBookmarkSelected(translateViewModel, CircleActivity.bookMarkItem, currentPopId)
                        }
                    }
                }

                val pageLogger = eventLogger()
                val host = urlHost(CircleActivity.bookMarkItem?.url)
                val info = webStageInfo
                val item = liveCircleItem
                val data = SendData().setTypeClick().setTo("popingBtn").setService("SPACE")
                    .addProps(PopingCallProps(item, info, currentPopId))
                if (info != null) {
                    val infoStageId = info.stageInfo.stageId
                    val from = a_2.f(data, infoStageId ?: "", info)
                    data.setFrom(from ?: "")
                    data.setCorporationId(info.corporationId ?: "")
                }
                val sender = eventLogger()
                a_2.y(a_2.p(sender, host, "/"), pageLogger.pagePath, sender, data)
            }
        } else if (id == R.id.iconEmoticonTabPlus) {
            a_2.w("url = ", CircleActivity.bookMarkItem!!.url, "max")
            a_2.w("directUrl = ", CircleActivity.bookMarkItem!!.directUrl, "max")
            // Works on a copy so the shared bookmark's directUrl stays unchanged. The store URL is
            // host, store path, DARK or LIGHT, then the circle source id.
            val bookmarkItem = CircleActivity.bookMarkItem!!.copy()
            bookmarkItem.directUrl = AppUtils.getHost(bookmarkItem.url) + ApiUrls.stickerStorePath +
                (if (AppUtils.isDarkMode(this)) "DARK" else "LIGHT") + "&sourceType=CIRCLE&sourceId=" + circleId
            a_2.w("directUrl = ", bookmarkItem.directUrl, "max")
            val fragment = WebViewFragment.newInstance(bookmarkItem)
            val bottomSheet = WebViewBottomSheet(fragment, WebViewFragmentHandler(fragment, 1))
            // The sheet's show and dismiss events are both reported through WebStageReporter for
            // this fragment.
            bottomSheet.onShowListener = WebStageReporter(this, fragment, 0)
            bottomSheet.onDismissListener = WebStageReporter(this, fragment, 1)
            bottomSheet.show(supportFragmentManager, "bs_webview")

            val pageLogger = eventLogger()
            // This log takes its host from AppUtils.getHost, unlike the other logs, which use
            // urlHost.
            val host = AppUtils.getHost(CircleActivity.bookMarkItem?.url ?: "")
            val info = webStageInfo
            val item = liveCircleItem
            val data = SendData().setTypeClick().setTo("goStickerStoreBtn").setService("SPACE")
                .addProps(StickerStoreProps(info, item))
            if (info != null) {
                val stageId = info.stageInfo.stageId
                val from = a_2.f(data, stageId ?: "", info)
                data.setFrom(from ?: "")
                data.setCorporationId(info.corporationId ?: "")
            }
            val sender = eventLogger()
            a_2.y(a_2.p(sender, host, "/"), pageLogger.pagePath, sender, data)
        }
    }

    /**
     * Releases the adapter's audio player, replaces the shared bookmark, stops the polling timer
     * and unregisters the sticker receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        val adapter = messageAdapter
        if (adapter != null) {
            adapter.audioPlayer?.reset()
            adapter.audioPlayer = null
        }
        CircleActivity.bookMarkItem = BookMarkViewItem(-1, "", "", "")
        pollingTimer?.cancel()
        pollingTimer = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stickerUpdateReceiver)
    }

    /**
     * Writes the values onInit restores: room item, stage info and circle id.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("liveCircleItem", liveCircleItem)
        outState.putSerializable("webStageInfo", webStageInfo)
        outState.putString("circleId", circleId)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Posts PrivateMessageTask with a 100 ms delay after each start.
        mainHandler.postDelayed(PrivateMessageTask(this, 0), 100L)
    }

    override fun onStop() {
        try {
            // Flag 0 pops the entries above the "recordPlayer" entry but keeps that entry. Any
            // exception is swallowed so stopping never fails.
            supportFragmentManager.popBackStack("recordPlayer", 0)
        } catch (ignored: Exception) {
        }
        super.onStop()
    }

    /**
     * Applies an image or color background, passes the theme to the adapter and then tints the
     * header for normal or inverted text. An unknown type resets the adapter colors but still
     * applies the header tint.
     */
    fun applyTheme(theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme) {
        when (theme.type) {
            "PRESET_IMAGE", "USER_IMAGE" -> {
                if (theme.type == "USER_IMAGE") {
                    var backgroundImage = theme.backgroundImage
                    try {
                        val url = URL(backgroundImage)
                        val host = url.protocol + "://" + url.host
                        var path = url.path
                        backgroundImage = if (path != null) {
                            if (path.startsWith("/")) {
                                path = path.substring(1)
                            }
                            "$host/$path"
                        } else {
                            host
                        }
                    } catch (ignored: Exception) {
                    }
                    if (backgroundImage == null) {
                        backgroundImage = ""
                    }
                    AppUtils.log("user image url = $backgroundImage", "max")
                    // Loads the original URL, capped at 1280 px and disk-cached, into ImageTarget.
                    val request = Glide.with(this).load(theme.backgroundImage)
                    request.override(1280, 1280)
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                    val builder = request.signature(ObjectKey(backgroundImage))
                    builder.into(ImageTarget(this))
                } else {
                    Glide.with(this).load(theme.backgroundImage).into(binding.imgBackground)
                }
                binding.imgBackground.visibility = View.VISIBLE
                messageAdapter?.applyThemeColors(theme, null)
                messageAdapter?.notifyDataSetChanged()
            }

            "COLOR" -> {
                binding.imgBackground.visibility = View.GONE
                val colors = themeColors
                if (colors != null) {
                    // A color id missing from the palette leaves the background and adapter colors
                    // unchanged.
                    val colorData = colors.firstOrNull { it.id == theme.backgroundColor }
                    if (colorData != null) {
                        binding.root.setBackgroundColor(Color.parseColor(colorData.bgColor))
                        messageAdapter?.applyThemeColors(theme, colorData)
                        messageAdapter?.notifyDataSetChanged()
                    }
                }
            }

            else -> {
                messageAdapter?.applyThemeColors(null, null)
                messageAdapter?.notifyDataSetChanged()
            }
        }
        if (theme.textInversionEnabled) {
            binding.buttonBack.imageTintList = ColorStateList.valueOf(getColor(R.color.always_white100))
            binding.textTitle.setTextColor(getColor(R.color.dark_mode_text_primary_a))
            binding.textDday.setTextColor(getColor(R.color.dark_mode_text_tertiary_a))
            binding.buttonOther.imageTintList = ColorStateList.valueOf(getColor(R.color.always_white100))
        } else {
            binding.buttonBack.imageTintList = ColorStateList.valueOf(getColor(R.color.always_black))
            binding.textTitle.setTextColor(getColor(R.color.light_mode_text_primary_a))
            binding.textDday.setTextColor(getColor(R.color.light_mode_text_tertiary_a))
            binding.buttonOther.imageTintList = ColorStateList.valueOf(getColor(R.color.always_black))
        }
    }

    /**
     * INVISIBLE counts as visible, because the panel still holds its space behind the keyboard.
     */
    fun isInputPanelVisible(): Boolean {
        return binding.layoutEmoticon.visibility != View.GONE
    }

    /**
     * Only the room STAR and MONITOR count. GUEST_STAR does not.
     */
    fun isStarOrMonitor(): Boolean {
        return userRole == ChatMode.STAR || userRole == ChatMode.MONITOR
    }

    /**
     * Ignored while a send is in flight. A non-empty message from STAR or MONITOR in a room with
     * the confirm switch gets a confirm sheet, and every other case sends at once.
     */
    fun sendMessage() {
        if (chatViewModel.isSending.value == true) {
            return
        }

        val sendMessage = binding.etChat.text.toString()

        val sendAction = SendEmoticonAction(this, sendMessage)

        // 하루에 한 번 전송 전 재확인창을 띄운다.
        if (roomThemeData?.offlineRoomStarMsgSendConfirmEnabled == true && isStarOrMonitor() && sendMessage.isNotEmpty()) {
            val today = Logger2.formatDay(System.currentTimeMillis())
            val key = "KEY_PM_CONFIRM_DATE-" + (circleId ?: "")
            val sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
            // Compares formatted days. An unset date is 0, which formats to a different day, so
            // the first send asks.
            if (today != Logger2.formatDay(sharedPreferences.getLong(key, 0L))) {
                // Marks sending while the sheet is open, so repeated taps return early.
                chatViewModel.isSending.h(true)

                hideKeyboard()

                val bottomSheet = DismissibleSheet(
                    false, false, null, true,
                    CircleActionCallback(12, sendMessage, this, sendAction), 0
                )
                bottomSheet.show(supportFragmentManager, "bottom")
                return
            }
        }

        sendAction.invoke()
    }

    /**
     * Only non-STAR, non-MONITOR roles see the translate button. For them the tint is cleared so
     * the icon keeps its own colors.
     */
    fun updateTranslateButton() {
        val isTranslate = PreferenceHelper.getPreferences(this).getBoolean("KEY_USE_TRANSLATE", false)

        if (userRole != ChatMode.STAR && userRole != ChatMode.MONITOR) {
            binding.buttonOther.imageTintList = null
            binding.buttonOther.visibility = View.VISIBLE
            updateTranslateIcon(isTranslate)
        } else {
            binding.buttonOther.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing when member is null. Otherwise it reads the card status stored under
     * "KEY_PM_DDAY_DATE-" plus the circle id plus "-" + member + "st", so 1 gives "-1st" and 2
     * gives "-2st". When that status equals dDayCardKey the card is skipped; otherwise it is
     * posted after 200 ms.
     */
    fun showDdayCard(label: String?, member: Int?) {
        val firstCardStatus = PreferenceHelper.getPreferences(this).getString("KEY_PM_DDAY_DATE-" + (circleId ?: "") + "-1st", null)
        AppUtils.log("showDdayCard offlineRoomSubscriptionDays >>$firstCardStatus == $dDayCardKey", "max")
        if (member == null) {
            return
        }
        if (member == 1 && !firstCardStatus.isNullOrEmpty() && dDayCardKey == firstCardStatus) {
            return
        }
        if (member != 1) {
            val cardStatus = PreferenceHelper.getPreferences(this).getString("KEY_PM_DDAY_DATE-" + (circleId ?: "") + "-${member}st", null)
            AppUtils.log("showDdayCard offlineRoomSubscriptionDays >>$cardStatus == $dDayCardKey", "max")
            if (!cardStatus.isNullOrEmpty() && dDayCardKey == cardStatus) {
                return
            }
        }
        mainHandler.postDelayed(androidx.emoji2.text.n_2(3, this, member, label), 200L)
    }

    /**
     * Stops playback and then loads the messages around the item's pivot: DESC for your own
     * message, ASC for others. MessagesAroundCallback receives the item.
     */
    fun loadMessagesAround(item: CirclePrivateMessageItem, isMymessage: Boolean) {
        messageAdapter?.stopPlayback()
        chatViewModel.loadMessagesAround(
            CircleActivity.bookMarkItem,
            circleId ?: "",
            isStarOrMonitor(),
            item.pivotId,
            isMymessage,
            if (isMymessage) "DESC" else "ASC",
            MessagesAroundCallback(item, this, isMymessage)
        )
    }

    /**
     * Inverted-text themes use the live icon pair; no theme or normal text uses the chat pair.
     */
    fun updateTranslateIcon(isTranslate: Boolean) {
        val theme = roomThemeData?.offlineRoomUserTheme?.backgroundTheme
        if (theme != null) {
            if (theme.textInversionEnabled) {
                if (isTranslate) {
                    binding.buttonOther.setImageResource(R.drawable.ic_translate_live_on)
                } else {
                    binding.buttonOther.setImageResource(R.drawable.ic_translate_live_off)
                }
            } else if (isTranslate) {
                binding.buttonOther.setImageResource(R.drawable.ic_translate_chat_on)
            } else {
                binding.buttonOther.setImageResource(R.drawable.ic_translate_chat_off)
            }
        } else {
            if (isTranslate) {
                binding.buttonOther.setImageResource(R.drawable.ic_translate_chat_on)
            } else {
                binding.buttonOther.setImageResource(R.drawable.ic_translate_chat_off)
            }
        }
    }

    companion object {
        /**
         * Static, so it outlives any single instance. Nothing in this class reads it.
         */
        @JvmField var supportLocalesResponse: CirclePMSupportLocalesResponse? = null
    }
}
