/*
 * Runs one room screen. It switches between chat, host-live and viewer-live layouts by swapping
 * fragments into fixed containers and restyling the header and bottom bar. onCreateBase reads the
 * mode, preview state and orientation from the intent, picks a live client by whether the platform
 * type is "IVS", and then either initialises that client or has the view model refresh the room.
 * After that, LiveData observers and helper callbacks drive applyMode, switchMode and the other
 * public methods. Room data lives in CircleLauncher and in companion statics that every room
 * screen in the process shares. Timers, Firestore listeners and a broadcast receiver are started
 * here and released in onDestroy or resetCircle.
 */
package com.elrivan.bstage.browser.ui.circle

import app.circle2.LiveResponseHandler
import com.elrivan.bstage.browser.network.data.RoomLiveIVSReceptionResponse
import android.animation.LayoutTransition
import android.app.Activity
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Rational
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.widget.p2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.databinding.k_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.CircleDetailBinding
import app.bottomsheet.BaseBottomSheet
import app.bottomsheet.DismissibleSheet
import app.bottomsheet.FunctionObserver
import app.callback.BooleanCallback
import app.circle2.BaseCircleLiveFragment
import app.circle2.CircleActionReceiver
import app.circle2.CircleActivityAction
import app.circle2.CircleActivityCallbackLambda
import app.circle2.CircleActivityHandler
import app.circle2.CircleActivityObserver
import app.circle2.CircleActivityRunnable
import app.circle2.CircleChatFragment
import app.circle2.CircleEmoticonAdapter
import app.circle2.CircleEmoticonTabAdapter
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import app.circle2.CircleEmoticonTabClickHandler
import app.circle2.CircleFirestoreListener
import app.circle2.CircleKeepAliveTask
import app.circle2.CircleLauncher
import app.circle2.CircleLimitType
import app.circle2.CircleLiveHostFragment
import app.circle2.CircleMode
import app.circle2.CirclePingTask
import app.circle2.CircleResultHandler
import app.circle2.CircleRoleHandler
import app.circle2.CircleSharedState
import app.circle2.CircleStarChatFragment
import app.circle2.CircleStateHandler
import app.circle2.CircleTopFragment
import app.circle2.CircleVideoFragment
import app.circle2.CircleViewModel
import app.circle2.DeleteCircleMessage
import app.circle2.EditorActionListener
import app.circle2.EmoticonScrollListener
import app.circle2.EmoticonSelectListener
import app.circle2.FileMessageLambda
import app.circle2.FocusChangeHandler
import app.circle2.LiveParticipantFragment
import app.circle2.LivePlayerFragment
import app.circle2.LiveSdkClient
import app.circle2.MessageType2
import app.circle2.Orientation
import app.circle2.PopGuideFlagSaver
import app.circle2.PopGuideSaver
import app.circle2.PreviewMode
import app.circle2.PopEndAction
import app.circle2.EmptyCallback
import app.circle2.CreateRoomCallback
import app.circle2.moderateCircle
import app.circle2.CircleTimerClickListener
import app.circle2.SendbirdInitializer
import app.util.CircleAction
import androidx.fragment.app.FragmentActivity
import app.circle2.RoomInfoCallback
import app.circle2.RoomPreviewHandler2
import app.circle2.RoomType
import app.circle2.SdkClient
import app.circle2.VideoCallFragment
import app.circle2.WebStageInfoAction
import app.circle2.WebViewFragmentHandler
import app.circle3.PopGuideDialogFragment
import app.coroutines.CoroutineLauncher
import app.drm.dummy.ApiUrls
import app.textsearch.StringUtils
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.AskAnythingPopHandler
import app.tracking.EmoticonTabLogger
import app.tracking.PlusButtonLog
import app.tracking.SubmitLog
import app.tracking.SubmitSectionLog
import app.ui.BaseActivity
import app.ui.BaseFragment
import app.ui.TransitionMode
import app.ui.UiTimerTask
import app.util.AesDecryptor
import app.util.AppUtils
import app.util.CircleSnackbar
import app.util.CollectionUtils
import app.util.EventTracker
import app.util.InsetsPaddingListener
import app.util.LocalBroadcastManagerHelper
import app.util.PreferenceHelper
import app.util.ViewClickAdapter
import app.view.ViewUtils
import app.webview.WebViewBottomSheetFragment
import com.android.billingclient.api.a_2
import com.bumptech.glide.Glide
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.gson.Gson
import com.sendbird.android.SendbirdChat
import com.sendbird.android.message.BaseMessage
import compat.WindowInsetsHelper
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions as MultiplePermissionsContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartForResultContract
import java.io.File
import java.net.URL
import java.text.DecimalFormat
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.Timer
import kotlin.math.max
import sorting.ItemSortComparator
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundCornersTransform
import translate.AppLanguage

class CircleActivity : BaseActivity(),
    View.OnClickListener {
    /**
     * Cleared to null in onDestroy together with the other per-room state, so a later room screen
     * does not start with the previous room's ask data.
     */
    @JvmField var askData: FireStoreAskData? = null
    /**
     * Read only by updateBottomButtons, where it picks the blocked chat icon in both the chat and
     * the live icon sets.
     */
    var isChatBlocked: Boolean = false
    /**
     * The message being answered. showReplyMessage sets it, and sendChatMessage and the reply
     * close button clear it. While it is non-null, updateChatVisibility leaves clItemOne as it is,
     * so the reply preview is not covered.
     */
    var replyMessage: BaseMessage? = null
    /**
     * Flipped by toggleChatHeight. While it is true, the header is stretched to the top and flTop
     * is collapsed, and hideChatInput, sendChatMessage, onBackPressed and the emoticon button all
     * skip putting flTop back to keyboardHeight.
     */
    var chatLocked: Boolean = false
    /**
     * Changes only when toggleChatHeight is called with isChatHeightClick true, so it records the
     * last state the user chose rather than every toggle.
     */
    var chatExpandedFlag: Boolean = false
    @JvmField var chatBarState: Int = 0
    @JvmField var emoticonTabAdapter: CircleEmoticonTabAdapter? = null
    /**
     * Assigned as the first step of onCreateBase. Any method that reads it before then throws
     * UninitializedPropertyAccessException, so nothing that touches views may run earlier.
     */
    lateinit var binding: CircleDetailBinding
    /**
     * loadStickers builds the sticker tabs only when this is non-null and its item list is
     * non-empty. Otherwise it falls back to translation or to the empty-panel state.
     */
    var stickerListResponse: StickerListResponse? = null
    /**
     * Set to true by loadStickers when there are no stickers and no store to show. Nothing in this
     * class sets it back to false.
     */
    var stickerPanelHidden: Boolean = false
    /**
     * Zero means the height has not been computed yet. updateChatHeight computes it once and then
     * keeps using the cached value.
     */
    var chatHeight: Int = 0
    /**
     * Sent with the next message and shown in the preview panel. resetEmoticonPreview clears it,
     * and sendChatMessage uses it to choose between the emoticon log and the plain message log.
     */
    var selectedEmoticon: EmoticonResponseData.Item? = null
    var isRoomLocked: Boolean = false
    /**
     * onCreateBase assigns SendbirdInitializer for an IVS room and LiveSdkClient otherwise.
     * authenticateSdk does nothing while this is null.
     */
    var liveSession: SdkClient? = null
    var askAnythingCreatable: AskAnythingCreatableResponse? = null
    var itemList: List<*>? = null
    var askTimer: Timer? = null
    var askAnythingUserSummary: AskAnythingUserSummaryResponse? = null
    /**
     * Guards openFinishScreen so that the finish screen is started at most once, even if the room
     * end is reported several times.
     */
    var finishLaunched = false
    var selectedIndex: Int = 0
    var lastActionTime: Long = 0L
    var askPending: Boolean = false
    var askShown: Boolean = false
    var isPrivateMessage: Boolean = false
    var reconnectTimer: Timer? = null
    var retryCount: Int = 0
    var chatInputText: String? = null
    var roomPreview: CircleRoomPreviewResponse? = null
    var previewText: String? = null
    var previewSubText: String? = null
    var roomOption: String? = null
    var roomId: String? = null
    /**
     * Passed to createRoom when a host creates a live room; a null token is sent as an empty
     * string.
     */
    var chatToken: String? = null
    /**
     * Filled from the intent only when a host is creating a live room, and then forwarded to
     * createRoom.
     */
    var showParticipantCount: Boolean = false
    var chatFragment: CircleChatFragment? = null
    var participantFragment: LiveParticipantFragment? = null
    var topFragment: CircleTopFragment? = null
    var starChatFragment: CircleStarChatFragment? = null
    var liveFragment: BaseCircleLiveFragment? = null
    /**
     * startTimers assigns it, and onDestroy and resetCircle cancel it and set it to null.
     */
    var keepAliveTimer: Timer? = null
    var isBackground: Boolean = false
    var isReconnecting: Boolean = false
    /**
     * The room sync document listener. onDestroy removes it through chatListener2, and resetCircle
     * removes it directly.
     */
    var roomSyncListener: ListenerRegistration? = null
    /**
     * The ask document listener. onDestroy removes it through chatListener, and resetCircle
     * removes it directly.
     */
    var askListener: ListenerRegistration? = null
    @JvmField var firestoreData: FirestoreData? = null

    /**
     * Both delegates resolve CircleViewModel through this activity's ViewModelStore with the
     * default key for that class, so chatViewModel and viewModel return the same instance.
     */
    val chatViewModel: CircleViewModel by viewModels()
    /**
     * lockObject and fileLock both return this one object, so holding either of them also excludes
     * code holding the other. onDestroy holds it while it deletes historyFiles.
     */
    val lock = Any()
    @JvmField var items: List<String>? = null
    /**
     * Computed on first read and cached for the life of the activity. isScreenCaptureProtected
     * returns it, so capture protection applies only to tablet layouts.
     */
    val isTablet by lazy {
        AppUtils.isTabletLayout(this)
    }
    /**
     * Set from the intent extra rotationType, which defaults to ordinal 2. Landscape selects the
     * 16:9 picture-in-picture ratio and the "LANDSCAPE" value sent to the server; any other value
     * means portrait there.
     */
    @JvmField var rotationType: Orientation = Orientation.None
    /**
     * Set from the intent's modeType ordinal in onCreateBase, and afterwards only by applyMode.
     */
    @JvmField var currentMode: CircleMode = CircleMode.TypeChat
    /**
     * The mode to go back to. handleLiveHostExit closes the screen when it is None and goes back
     * to chat when it is TypeChat.
     */
    @JvmField var lastMode: CircleMode = CircleMode.None
    val testMessage = "\ud14c\uc2a4\ud2b8 \uba54\uc138\uc9c0 \uc785\ub2c8\ub2e4."
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread and can touch views.
     */
    val handler = Handler(Looper.getMainLooper())
    val activityObserver = CircleActivityObserver(this, 1)
    /**
     * createStatus is a second name for this field. onCreateBase overwrites it from the intent's
     * previewMode ordinal, which defaults to 1.
     */
    var previewMode: PreviewMode = PreviewMode.ModeChange
    var selectedPosition: Int = -1
    /**
     * Built with the same code as hideControlsTask but as a separate instance. removeCallbacks
     * matches by instance, so removing one does not remove the other.
     */
    val pendingRunnable = CircleActivityRunnable(this, 1)
    val refreshRunnable = CircleActivityRunnable(this, 2)
    /**
     * Exposed as emoticonTabs and requested through resultLauncher.
     */
    val bluetoothPermissions = arrayOf(
        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH",
        "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT"
    )
    /**
     * All three launchers are registered while the activity is being constructed. This satisfies
     * the rule that registerForActivityResult must be called before the activity is started. This
     * one runs a multiple-permission request and passes the result to CircleResultHandler with
     * code 0.
     */
    val startForResultLauncher = registerForActivityResult(MultiplePermissionsContract(), CircleResultHandler(this, 0))
    val cachedItems = ArrayList<Any>()
    var lastClickTime: Long = -1L
    /**
     * Also a multiple-permission request, with its result handled by CircleResultHandler code 1.
     * It is exposed as mediaPermissionLauncher.
     */
    val editResultLauncher = registerForActivityResult(MultiplePermissionsContract(), CircleResultHandler(this, 1))
    /**
     * Starts an activity for a result rather than asking for permissions. Its result goes to
     * CircleResultHandler code 2, and it is exposed as imagePickerLauncher.
     */
    val permissionLauncher = registerForActivityResult(StartForResultContract(), CircleResultHandler(this, 2))

    // Fields the other parts of this class added (the class once stood in several files).
    @JvmField var keyboardShown = false
    /**
     * The height flTop takes whenever the chat list is open and not locked: in Normal mode, in
     * Full mode, and after the keyboard or the emoticon panel closes.
     */
    var keyboardHeight: Int = 0
    /**
     * finish() sends the web view refresh broadcast only when this is -1.
     */
    var pendingStep: Int = 0
    var isRefreshing = false
    var endpointUrl: String? = null
    var chatKey: String? = null
    /**
     * Cleared on every loadStickers call. It collects the tabs of hidden stickers only; visible
     * tabs go into the tab adapter instead.
     */
    val emoticonList = ArrayList<TabItem>()
    var isSetupDone = false
    var isShareVisible = false
    var userId: String? = null
    @JvmField var refreshTimer: Timer? = null
    @JvmField var counter = 0
    /** Ticks with time left since the ask-anything question counts were last reloaded (UiTimerTask). */
    @JvmField var refreshCounter = 0
    /**
     * Registered in onCreateBase for the sticker update, PiP maximize and PiP finish actions, and
     * unregistered in onDestroy.
     */
    val actionReceiver = CircleActionReceiver(this)
    val viewModel: CircleViewModel by viewModels()
    var accessToken: String? = null
    var hostName: String? = null
    /** isRtmp under the name the live fragments are chosen by: an IVS room plays and publishes through its URLs. */
    var usePlaybackUrl: Boolean
        get() = isRtmp
        set(value) { isRtmp = value }
    var selectedMessage: BaseMessage? = null
    /**
     * Both tasks are posted on handler and removed in onDestroy so they can't run after the
     * activity is gone.
     */
    @JvmField val hideControlsTask = CircleActivityRunnable(this, 1)
    @JvmField val hideHeaderTask = CircleActivityRunnable(this, 2)
    val modeHistory = ArrayList<CircleMode>()
    /**
     * onDestroy deletes every file listed here while holding fileLock. A failure on one file is
     * swallowed so that the remaining files are still deleted.
     */
    val historyFiles = ArrayList<File>()
    var currentTheme: String? = null
    var isChatDisabled: Boolean = false
    var currentIndex = 0
    val needsRefresh = false
    var isHost: Boolean = false
    var roomName: String? = null
    var channelUrl: String? = null
    var mediaId: String? = null
    var isLoaded = false
    val logTag: String = javaClass.simpleName
    var isReady: Boolean = false
    var timer: Timer? = null
    var sharedState: CircleSharedState? = null
    val labels: Array<String> = arrayOf()
    /**
     * True when the room's platform type is "IVS". It decides which live client onCreateBase
     * creates and which live fragment applyMode builds.
     */
    @JvmField var isRtmp: Boolean = false
    @JvmField var countdownTimer: Timer? = null
    var roomLivePlatformType: String? = null
    var sendbirdAppId: String? = null
    var sendbirdUserId: String? = null
    var sendbirdToken: String? = null
    var roomTitle: String? = null
    var roomTheme: String? = null
    /**
     * Set in onPause and consumed in onResume, so that the room is refreshed only once after each
     * pause.
     */
    var isSendingEnabled = false
    var layoutOffset: Int = 0
    /**
     * Set when the finish screen is requested while in picture-in-picture. finishAfterPipOut then
     * runs closeRoom once the window is back to full size.
     */
    var finishPending = false
    /**
     * One of the conditions onUserLeaveHint checks before it enters picture-in-picture.
     */
    var pipAllowed = true
    var isAskAnythingHandled = false

    // Second names of the fields above: the parts of this class and its callers use both.
    var chatAdapter: CircleChatFragment?
        get() = chatFragment
        set(value) { chatFragment = value }
    var chatFragmentListener: CircleStarChatFragment?
        get() = starChatFragment
        set(value) { starChatFragment = value }
    var participantAdapter: CircleTopFragment?
        get() = topFragment
        set(value) { topFragment = value }
    var liveBinding: LiveParticipantFragment?
        get() = participantFragment
        set(value) { participantFragment = value }
    var chatView: BaseCircleLiveFragment?
        get() = liveFragment
        set(value) { liveFragment = value }
    var askAnythingResponse: AskAnythingCreatableResponse?
        get() = askAnythingCreatable
        set(value) { askAnythingCreatable = value }
    var summaryResponse: AskAnythingUserSummaryResponse?
        get() = askAnythingUserSummary
        set(value) { askAnythingUserSummary = value }
    /**
     * Both names return lock, so synchronizing on either one excludes code synchronized on the
     * other.
     */
    val lockObject: Any get() = lock
    val fileLock: Any get() = lock
    val uiHandler: Handler get() = handler
    var isKeyboardShown: Boolean
        get() = keyboardShown
        set(value) { keyboardShown = value }
    /**
     * firestoreListener and chatListener both read and write askListener, so removing either one
     * removes the ask document listener.
     */
    var firestoreListener: ListenerRegistration?
        get() = askListener
        set(value) { askListener = value }
    /**
     * firestoreDataListener and chatListener2 both read and write roomSyncListener.
     */
    var firestoreDataListener: ListenerRegistration?
        get() = roomSyncListener
        set(value) { roomSyncListener = value }
    var chatListener: ListenerRegistration?
        get() = askListener
        set(value) { askListener = value }
    var chatListener2: ListenerRegistration?
        get() = roomSyncListener
        set(value) { roomSyncListener = value }
    /**
     * Read and written as the same field as previewMode.
     */
    var createStatus: PreviewMode
        get() = previewMode
        set(value) { previewMode = value }
    var liveClient: SdkClient?
        get() = liveSession
        set(value) { liveSession = value }

    /** A viewer's live reception arrived: the first live's playback data is updated and the live screen follows its muted tracks. */
    fun onLiveReceptionInfo(response: RoomLiveIVSReceptionResponse?, error: String?) =
        LiveResponseHandler { liveBinding?.onParticipantsChanged(response?.mute ?: emptyList()) }.invoke(response, error)

    /**
     * Formats count with "#,###" grouping, so 12345 becomes "12,345" in the default locale's
     * symbols. The formatted number is filled into string p00089 for participantCountText, and the
     * bare number is set on tvParticipantCount. Nothing happens while there is no participant
     * fragment.
     */
    fun setParticipantCount(count: Int) {
        val fragment = participantFragment
        if (fragment != null) {
            val format = fragment.getString(R.string.p00089)
            fragment.participantCountText = String.format(format, DecimalFormat("#,###").format(count))
            val formatted = DecimalFormat("#,###").format(count)
            fragment.binding.tvParticipantCount.text = formatted
        }
    }

    /**
     * Three paths. Create sends a new LIVE room to the server. ModeChange and HostReconnect update
     * the existing room to LIVE, switch to TypeLiveHostStarted and log the change. Any other
     * preview mode only switches the layout. Both server calls carry the media option list and the
     * orientation string taken from rotationType.
     */
    fun startLiveMode(
        lastMode: CircleMode,
        liveEventId: String?,
        platformType: String?,
        previewMode: PreviewMode,
        message: String?,
        isVideoChecked: Boolean?,
        isAudioChecked: Boolean?,
        callback: ((Any?) -> Any?)?,
    ) {
        // The bookmark is updated first, on every path.
        getViewModel().updateBookmark(bookMarkItem, EmptyCallback)
        if (previewMode == PreviewMode.Create) {
            val roomState = getViewModel().roomState
            roomState.observe(this, k_2(roomState, CircleActivityObserver(this, 0)))

            // Unchecked and null both count as off. Video and audio on give ["VIDEO", "AUDIO"],
            // and neither gives an empty array.
            var moreOptions: Array<String> = arrayOf<String>()
            if (isVideoChecked == true)
                moreOptions = moreOptions.plus("VIDEO")
            if (isAudioChecked == true)
                moreOptions = moreOptions.plus("AUDIO")

            getViewModel().createRoom(
                bookMarkItem,
                roomTheme,
                "LIVE",
                chatToken ?: "",
                showParticipantCount,
                roomTitle,
                roomLivePlatformType,
                liveEventId,
                moreOptions,
                if (rotationType == Orientation.Landscape) "LANDSCAPE" else "PORTRAIT",
                CreateRoomCallback(this, message, callback)
            )

            // This broadcast is sent as soon as createRoom has been called, not after
            // CreateRoomCallback runs.
            val localIntent = Intent("bstage.browser.ACTION_FINISH_CIRCLE_CREATE")
            LocalBroadcastManagerHelper.getInstance(this).sendBroadcast(localIntent)
        } else {
            if (previewMode == PreviewMode.ModeChange || previewMode == PreviewMode.HostReconnect) {
                var moreOptions: Array<String> = arrayOf<String>()
                if (isVideoChecked == true)
                    moreOptions = moreOptions.plus("VIDEO")
                if (isAudioChecked == true)
                    moreOptions = moreOptions.plus("AUDIO")

                getViewModel().updateRoom(
                    bookMarkItem,
                    CircleLauncher.getCircleRoomInfo().id,
                    "LIVE",
                    CircleLauncher.getCircleBaseResponseData().chat.token,
                    CircleLauncher.getCircleBaseResponseData().theme
                        ?: "",
                    CircleLauncher.getCircleBaseResponseData().showParticipantCount,
                    liveEventId,
                    platformType,
                    moreOptions,
                    if (rotationType == Orientation.Landscape) "LANDSCAPE" else "PORTRAIT",
                    ViewClickAdapter(2, callback),
                )
                // From now on handleLiveHostExit no longer sees HostReconnect, so leaving later
                // does not rejoin the room.
                this.previewMode = PreviewMode.ModeChange
                applyMode(CircleMode.TypeLiveHostStarted, lastMode)

                // The shared logger is created lazily under a lock on its class, so concurrent
                // first uses create only one instance. The same pattern is repeated throughout
                // this class.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                logger.logPopModeChange(
                    CircleLauncher.getCircleRoomInfo(),
                    currentStageInfo,
                    AppUtils.getUrlOrigin(bookMarkItem?.url ?: ""),
                    "LIVE",
                    AppUtils.isLandscape(this)
                )
            } else {
                // Other preview modes reach the same mode without a server update or a log.
                this.previewMode = PreviewMode.ModeChange
                applyMode(CircleMode.TypeLiveHostStarted, lastMode)
            }
        }
    }

    /** [startLiveMode] under the name the live host screens call it by; callback gets the room's data. */
    fun openCircle(
        lastMode: CircleMode, liveEventId: String?, platformType: String?, previewMode: PreviewMode, message: String?,
        isVideoChecked: Boolean?, isAudioChecked: Boolean?, callback: ((Any?) -> Any?)?,
    ) = startLiveMode(lastMode, liveEventId, platformType, previewMode, message, isVideoChecked, isAudioChecked, callback)

    /**
     * Does nothing until room info exists. A Star room pings every 3000 ms starting at once. Any
     * other room sends a keep-alive whose first delay and period are drawn separately between 12
     * and 18 seconds; for example, nextInt(7) giving 3 means 15 000 ms. The period stays fixed for
     * the life of that timer.
     */
    fun startTimers() {
        if (!CircleLauncher.hasCircleRoomInfo())
            return

        // keepAlive
        if (roomType === RoomType.Star) {
            // java.util.Timer runs its tasks on its own background thread, so the scheduled tasks
            // are not on the UI thread.
            keepAliveTimer = Timer()
            keepAliveTimer?.schedule(CirclePingTask(this), 0, 3000)
        } else {
            keepAliveTimer = Timer()
            keepAliveTimer?.schedule(
                CircleKeepAliveTask(this),
                ((12 + Random().nextInt(7)) * 1000).toLong(),
                1000L * (12 + Random().nextInt(7))
            )
        }
    }

    /**
     * Listens on two Firestore documents through the app named "secondary". The ask collection
     * name gets "-dev" or "-stage" appended according to what the decryptor returns for the
     * constant; any other result keeps the base name. Both registrations are stored so that
     * resetCircle and onDestroy can remove them.
     */
    fun startFirestoreListeners() {
        val firestore = Firebase.firestore(Firebase.app("secondary"))
        synchronized(AesDecryptor::class.java) {
            if (AesDecryptor.instance == null) {
                AesDecryptor.instance = AesDecryptor()
            }
        }
        val decryptor = AesDecryptor.instance!!
        val decrypted = decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
        var prefix = "circle-room-ask"
        if (decrypted == "dev") {
            prefix += "-dev"
        } else if (decrypted == "qa") {
            prefix += "-stage"
        }
        AppUtils.logError("document path = ${bookMarkItem!!.stageId}-${CircleLauncher.getCircleRoomInfo().id}", "juno")
        // The document id joins the stage id and the room id with a dash; stage "s1" and room "r9"
        // give "s1-r9". bookMarkItem must be non-null, or !! throws.
        askListener = firestore.collection(prefix)
            .document(bookMarkItem!!.stageId + "-" + CircleLauncher.getCircleRoomInfo().id)
            .addSnapshotListener(CircleFirestoreListener(this, 0))
        // The room sync collection and document ids come from the room info rather than being
        // built here.
        roomSyncListener = firestore.collection(CircleLauncher.getCircleRoomInfo().roomSyncDocument.col)
            .document(CircleLauncher.getCircleRoomInfo().roomSyncDocument.id)
            .addSnapshotListener(CircleFirestoreListener(this, 1))
    }

    /**
     * A blank endpoint returns before anything else. connectChat passes the user id as endpoint,
     * so a null or blank id skips sign-in altogether.
     */
    fun authenticateSdk(
        endpoint: String,
        accessToken: String?,
    ) {
        if (endpoint.isBlank())
            return

        liveSession?.authenticate(
            endpoint,
            accessToken,
            CircleActivityAction(this, 2),
            CircleRoleHandler(this)
        )
    }

    /**
     * Each limit type has its own view. color is applied only to the network alert and only when
     * it is non-null, so an earlier colour stays otherwise. alertText replaces the alert text even
     * when the alert is being hidden.
     */
    fun updateLiveOverlay(
        limitType: CircleLimitType,
        showOverlay: Boolean,
        color: Int? = null,
        alertText: String? = null,
    ) {
        when (limitType) {
            CircleLimitType.LivePause ->
                binding.layoutLivePause.visibility = if (showOverlay) View.VISIBLE else View.GONE

            CircleLimitType.LiveAlert -> {
                binding.layoutLiveAlert.visibility = if (showOverlay) View.VISIBLE else View.GONE
                binding.tvLiveAlert.text = alertText
            }

            CircleLimitType.NetworkAlert -> {
                if (color != null) binding.layoutLiveNetworkAlert.setCardBackgroundColor(color)
                binding.layoutLiveNetworkAlert.visibility = if (showOverlay) View.VISIBLE else View.GONE
            }

            CircleLimitType.Reconnect ->
                binding.clReconnectProgress.visibility = if (showOverlay) View.VISIBLE else View.GONE
        }
    }

    // Chat mode uses the regular icons, every other mode the live variants.
    fun updateBottomButtons() {
        when (currentMode) {
            CircleMode.TypeChat -> {
                binding.ivPlus.setImageResource(R.drawable.ic_pop_bottom_button_plus)
                // The blocked variant of the chat icon is chosen in both the chat and the live
                // icon sets.
                if (isChatBlocked) {
                    binding.ivChat.setImageResource(R.drawable.ic_pop_bottom_button_chat_block)
                } else {
                    binding.ivChat.setImageResource(R.drawable.ic_pop_bottom_button_chat)
                }
                binding.ivEmoticon.setImageResource(R.drawable.ic_pop_bottom_button_emoticon)
            }

            else -> {
                binding.ivPlus.setImageResource(R.drawable.ic_pop_bottom_button_plus_live)
                if (isChatBlocked) {
                    binding.ivChat.setImageResource(R.drawable.ic_pop_bottom_button_chat_block_live)
                } else {
                    binding.ivChat.setImageResource(R.drawable.ic_pop_bottom_button_chat_live)
                }
                binding.ivEmoticon.setImageResource(R.drawable.ic_pop_bottom_button_emoticon_live)
            }
        }
    }

    /**
     * The height is computed only while chatHeight is 0 and then cached. Using the longer screen
     * side gives the same value in either orientation. The height is applied to clChat only while
     * the chat fragment's root is visible.
     */
    fun updateChatHeight() {
        if (chatHeight == 0) {
            AppUtils.logError("updateChatHeight chatHeight = 0", "juno")
            // Chat area takes 45% of the long screen side minus the top and bottom bars.
            val available = max(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) -
                    AppUtils.dpToPx(this, 68.0) - AppUtils.dpToPx(this, 48.0)
            // For example, 2400 px long side at density 3 gives 2400 − 204 − 144 = 2052, and 2052
            // × 45 / 100 = 923 with integer division.
            chatHeight = available * 45 / 100
            AppUtils.logError("chatHeight = $chatHeight", "juno")
        }
        val fragment = chatFragment
        if (fragment != null && fragment.isRootVisible) {
            val params = binding.clChat.layoutParams as ConstraintLayout.LayoutParams
            params.height = chatHeight
            binding.clChat.layoutParams = params
        }
    }

    override fun isScreenCaptureProtected(): Boolean {
        return isTablet
    }

    override fun isFullScreenMode(): Boolean {
        return false
    }

    /**
     * When locking, height 0 (match-constraint in ConstraintLayout) stretches the header from
     * containerTop, and flTop is collapsed to 0. When unlocking, the header wraps its content
     * again and flTop goes back to keyboardHeight.
     */
    fun toggleChatHeight(isChatHeightClick: Boolean) {
        if (!chatLocked) {
            chatLocked = true
            // Only a user click records the expanded state.
            if (isChatHeightClick) chatExpandedFlag = true
            binding.clHeader.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = 0
                    topToTop = R.id.containerTop
                }
            }
            binding.flTop.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = 0
                    topToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

        } else {
            chatLocked = false
            if (isChatHeightClick) chatExpandedFlag = false
            binding.clHeader.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    topToTop = Int.MIN_VALUE
                }
            }

            binding.flTop.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = keyboardHeight
                    topToBottom = Int.MIN_VALUE
                }
            }
        }
    }

    fun setChatCollapsed(collapsed: Boolean) {
        if ((chatAdapter?.isRootVisible ?: true) && !collapsed) {
            chatAdapter?.setRootVisibility(false)
            binding.ivCover.rotation = 180f
            binding.tvSubtitle.text = getString(R.string.p00195)
            binding.vLineThree.visibility = View.GONE
            // Logging failures are swallowed so that they never block the layout change.
            try {
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                tracker.logPopModeChange(
                    CircleLauncher.getCircleRoomInfo(),
                    currentStageInfo,
                    bookMarkItem?.url.let {
                        try {
                            val url = URL(it ?: "")
                            "${url.protocol}://${url.host}"
                        } catch (e: Exception) {
                            ""
                        }
                    },
                    "close",
                    currentMode == CircleMode.TypeChat
                )
            } catch (e: Exception) {

            }
            // Only chat mode shrinks flTop and clears the header background.
            if (currentMode == CircleMode.TypeChat) {
                binding.flTop.layoutParams =
                    (binding.flTop.layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = 1 // 아주 작게 남김
                    }
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                chatFragmentListener?.setListBottomPadding(false)
            }
        } else {
            chatAdapter?.setRootVisibility(true)
            binding.ivCover.rotation = 0f
            binding.tvSubtitle.text = getString(R.string.p00194)
            binding.vLineThree.visibility = View.VISIBLE
            if (!collapsed) {
                try {
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val tracker = AnalyticsTracker.instance!!
                    tracker.logPopModeChange(
                        CircleLauncher.getCircleRoomInfo(),
                        currentStageInfo,
                        bookMarkItem?.url.let {
                            try {
                                val url = URL(it ?: "")
                                "${url.protocol}://${url.host}"
                            } catch (e: Exception) {
                                ""
                            }
                        },
                        "open",
                        currentMode == CircleMode.TypeChat
                    )
                } catch (e: Exception) {

                }
            }
            // A height of 0 means toggleChatHeight has locked flTop, so it is left collapsed
            // rather than being reopened here.
            if (currentMode == CircleMode.TypeChat && !keyboardShown) {
                val topParams = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                if (topParams.height != 0) {
                    topParams.height = keyboardHeight
                    binding.flTop.layoutParams = topParams
                }

                binding.clHeader.setBackgroundResource(R.drawable.circle_chat_bg)
                chatFragmentListener?.setListBottomPadding(true)
                chatFragmentListener?.scrollToLatest()
            }
        }
    }

    /**
     * Applies only to Star rooms. Parent entry with forceUpdate in TypeLiveHostStarted just
     * reloads messages and leaves the padding as it is. Otherwise the tools are shown with 42 dp
     * left padding, or hidden with 20 dp left padding when asking is not creatable or the call is
     * not a parent entry. For example, 42 dp at density 3 gives (int)(126 + 0.5) = 126 px.
     */
    fun updateReplyPadding(isParentEntryPoint: Boolean, forceUpdate: Boolean) {
        if (roomType != RoomType.Star) return
        if (isParentEntryPoint) {
            if (forceUpdate && currentMode == CircleMode.TypeLiveHostStarted) {
                viewModel.loadMessages(bookMarkItem, CircleLauncher.getCircleRoomInfo().id, CircleActivityHandler(this, 16))
            } else {
                if (currentMode == CircleMode.TypeLiveHostStarted && askAnythingResponse?.creatable == false) {
                    val leftPx = (20.0 * resources.displayMetrics.density + 0.5).toInt()
                    val rightPx = (40.0 * resources.displayMetrics.density + 0.5).toInt()
                    binding.etInput.setPadding(leftPx, 0, rightPx, 0)
                    binding.llTools.visibility = View.GONE
                    binding.ibMore.visibility = View.GONE
                    return
                }
                val leftPx = (42.0 * resources.displayMetrics.density + 0.5).toInt()
                val rightPx = (40.0 * resources.displayMetrics.density + 0.5).toInt()
                binding.etInput.setPadding(leftPx, 0, rightPx, 0)
                binding.llTools.visibility = View.VISIBLE
                binding.ibMore.visibility = View.VISIBLE
            }
        } else {
            val leftPx = (20.0 * resources.displayMetrics.density + 0.5).toInt()
            val rightPx = (40.0 * resources.displayMetrics.density + 0.5).toInt()
            binding.etInput.setPadding(leftPx, 0, rightPx, 0)
            binding.llTools.visibility = View.GONE
        }
    }

    /**
     * The panel takes 2/7 of the root height, unless that is not more than the keyboard height or
     * the screen is landscape; then it takes the keyboard height. Navigation bar height is added
     * in both cases. For example, root 2100 gives 600; with keyboard 800, 800 is used; with
     * keyboard 500, 600 is used.
     */
    fun updateEmoticonHeight() {
        val contentHeight = binding.root.height
        val oneThird = ((contentHeight / 7f) * 2).toInt()
        val keypadHeight = getKeyboardHeight(this)
        val layoutParams = (binding.clItemFour.layoutParams as ConstraintLayout.LayoutParams)
        val isLandscape = AppUtils.isLandscape(this)
        AppUtils.logError("updateEmoticonHeight $oneThird, $keypadHeight, $isLandscape", "max")
        layoutParams.height = AppUtils.getNavigationBarHeight(this) + if (AppUtils.isLandscape(this) || oneThird <= keypadHeight) keypadHeight else oneThird
        binding.clItemFour.layoutParams = layoutParams
    }

    /**
     * In non-Star rooms clItemOne is shown only when the input is unfocused, no emoticon preview
     * is open and nothing is being replied to; it is never hidden here. In Star rooms it is always
     * hidden.
     */
    fun updateChatVisibility() {
        if (roomType != RoomType.Star) {
            AppUtils.logError("!binding.etChat.isFocused = ${!binding.etInput.isFocused}", "max")
            AppUtils.logError("!isShowSelectedEmoticon() = ${!isOverlayVisible()}", "max")
            AppUtils.logError("replyMessage = $replyMessage", "max")
            if (!binding.etInput.isFocused  && !isOverlayVisible() && replyMessage == null) {
                binding.clItemOne.visibility = View.VISIBLE
            }
        } else {
            binding.clItemOne.visibility = View.GONE
        }
    }

    /**
     * Acts only for a live participant whose first live stream is landscape; every other case
     * leaves the button as it is.
     */
    override fun onConfigurationUpdated() {
        AppUtils.logError("onConfigurationUI start!!", "max")
        if (AppUtils.isLandscape(this)) {
            if (currentMode == CircleMode.TypeLiveParticipant) {
                // Only the first live is checked; null or empty lives make the test false.
                if (CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.screenOrientationType == "LANDSCAPE") {
                    binding.ibDelete.setImageResource(R.drawable.ic_pop_live_normalscreen)
                    val layoutParams = (binding.ibDelete.layoutParams as ConstraintLayout.LayoutParams)
                    // With no top constraint and the parent's bottom, the button pins to the
                    // parent's bottom.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    binding.ibDelete.layoutParams = layoutParams
                }
            }
        } else {
            if (currentMode == CircleMode.TypeLiveParticipant) {
                if (CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.screenOrientationType == "LANDSCAPE") {
                    // In portrait the button sits 60 dp above the bottom of the 16:9 video when
                    // that video is taller than 216 dp. Otherwise it uses a 296/375 width ratio.
                    // For example, width 1080 at density 3 gives a video height of 607, which is
                    // not above 648, so the margin is 1080 × 296 / 375 − 180 = 672.
                    binding.ibDelete.setImageResource(R.drawable.ic_pop_live_fullscreen)
                    val height = AppUtils.getScreenWidth(this) * 9 / 16
                    val data = AppUtils.dpToPx(216)
                    val layoutParams = (binding.ibDelete.layoutParams as ConstraintLayout.LayoutParams)
                    if (height > data) {
                        layoutParams.topMargin = height - AppUtils.dpToPx(60)
                        layoutParams.topToTop = R.id.containerTop
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    } else {
                        layoutParams.topMargin = AppUtils.getScreenWidth(this) * 296 / 375 - AppUtils.dpToPx(60)
                        layoutParams.topToTop = R.id.containerTop
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                    binding.ibDelete.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Hides the soft keyboard and clears focus. In unlocked chat mode with the list visible, flTop
     * goes back to keyboardHeight. Then the emoticon preview is cleared, the panel collapsed and
     * the dim removed. Phones in landscape also get setSystemUiHidden(false).
     */
    fun hideChatInput() {
        val editText = binding.etChat
        val imm = getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        binding.etChat.clearFocus()
        if (currentMode == CircleMode.TypeChat && !chatLocked) {
            val adapter = chatAdapter
            if (adapter != null && adapter.isRootVisible) {
                val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                params.height = keyboardHeight
                binding.flTop.layoutParams = params
            }
        }
        resetEmoticonPreview()
        updateChatLayout(isActionBarVisible = true, isPanelHidden = true)
        keyboardShown = false
        binding.vKeyboardBackgroundDim.visibility = View.GONE
        if (AppUtils.isLandscape(this) && !AppUtils.isTabletLayout(this)) {
            setSystemUiHidden(hide = false)
        }
    }

    /**
     * On API 30 and above, hide=true hides both status and navigation bars, while hide=false still
     * hides the navigation bar and leaves the status bar alone. Below API 30 both values apply the
     * same immersive flags.
     */
    fun setSystemUiHidden(hide: Boolean) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = window.insetsController
            if (controller != null) {
                if (hide) {
                    controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    WindowInsetsHelper.applySystemBarsBehavior(controller)
                } else {
                    controller.hide(WindowInsets.Type.navigationBars())
                }
            }
        } else {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        }
    }

    /**
     * The panel is sized to the stored keyboard height before it changes visibility. With
     * isPanelHidden false it becomes INVISIBLE, which keeps its space so the layout does not jump
     * while the keyboard replaces it. isActionBarVisible also hides the input bar and clears
     * isRunning.
     */
    fun updateChatLayout(isActionBarVisible: Boolean, isPanelHidden: Boolean = true) {
        val params = binding.clItemFour.layoutParams as ConstraintLayout.LayoutParams
        params.height = getKeyboardHeight(this)
        binding.clItemFour.layoutParams = params
        binding.clItemFour.visibility = if (isPanelHidden) View.GONE else View.INVISIBLE
        binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_emoticon)
        if (isActionBarVisible) {
            binding.clItemTwo.visibility = View.GONE
            getViewModel().isRunning.value = false
        }
    }

    /**
     * The close button stays visible only while the input still has text.
     */
    fun resetEmoticonPreview() {
        selectedEmoticon = null
        binding.ivEmoticonPreview.setImageDrawable(null)
        binding.clPanelThree.visibility = View.GONE
        binding.ibClose.visibility = if (binding.etChat.text.toString().length > 0) View.VISIBLE else View.GONE
    }

    /**
     * Three outcomes. With stickers, the tab strip and emoticon grid are built. Without stickers
     * and with showTranslation, startTranslation is asked for the user's language. Otherwise the
     * panel shows its empty state and, when there is no store either, hides the edit and share
     * buttons. onCreateBase calls this with true.
     */
    fun loadStickers(showTranslation: Boolean) {
        val response = stickerListResponse
        if (response != null && response.items != null && (stickerListResponse?.items?.size == 0) == false) {
            binding.ibEdit.visibility = View.VISIBLE
            binding.ibShare.visibility = View.VISIBLE
            val emoticonList2 = emoticonList
            emoticonList2.clear()
            // Landscape grids have 8 columns and portrait grids 4; filler cells and tab offsets
            // both depend on this.
            val spanCount = if (AppUtils.isLandscape(this)) 8 else 4
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val circleEmoticonAdapter = CircleEmoticonAdapter(this, this, EmoticonSelectListener(this))
            emoticonTabAdapter = CircleEmoticonTabAdapter(this, this, CircleEmoticonTabClickHandler(this, spanCount))
            val storeResponse = stickerListResponse
            if (storeResponse != null) {
                if (storeResponse.showStore) {
                    binding.ivAvatar.visibility = View.VISIBLE
                    var padding = AppUtils.scaleDpToPx(this, 4.0)
                    val padding2 = AppUtils.scaleDpToPx(this, 4.0)
                    binding.rvItems.setPadding(padding, 0, padding2, 0)
                } else {
                    binding.ivAvatar.visibility = View.GONE
                    var padding = AppUtils.scaleDpToPx(this, 16.0)
                    val padding2 = AppUtils.scaleDpToPx(this, 4.0)
                    binding.rvItems.setPadding(padding, 0, padding2, 0)
                }
            }
            val sortResponse = stickerListResponse
            if (sortResponse != null) {
                val list = sortResponse.items
                if (list != null) {
                    var leastSignificantBits = bookMarkItem?.stageId ?: ""
                    val id = currentStageInfo?.user?.id
                    val stringSelection2 = PreferenceHelper.getStickerOrder(this, leastSignificantBits, id ?: "")
                    // Saved order and hidden ids are stored per stage and user as "|"-separated
                    // sticker ids. A missing preference gives null, so no sticker matches.
                    val order = if (stringSelection2.isEmpty()) null else StringUtils.split(stringSelection2, arrayOf("|"))
                    val mostSignificantBits = bookMarkItem?.stageId ?: ""
                    val id2 = currentStageInfo?.user?.id
                    val stringSelection = PreferenceHelper.getHiddenStickers(this, mostSignificantBits, id2 ?: "")
                    val split = if (stringSelection.isEmpty()) null else StringUtils.split(stringSelection, arrayOf("|"))
                    // Stickers in the saved order take their index; the rest get decreasing negative values
                    var unorderedSort = 0
                    // Walking from the end, unordered stickers get -1, -2 and so on. For [A, B, C]
                    // with saved order "C": C gets 0, B −1 and A −2, so their order is kept among
                    // themselves.
                    for (i in list.size - 1 downTo 0) {
                        if (order != null && order.contains(list[i].stickerId)) {
                            list[i].sort = order.indexOf(list[i].stickerId)
                        } else {
                            unorderedSort--
                            list[i].sort = unorderedSort
                        }
                        list[i].hidden = split != null && split.contains(list[i].stickerId)
                    }
                    var itemOffset = 0
                    var tabIndex = 0
                    for (sticker in CollectionUtils.sortedWith(list, ItemSortComparator(7))) {
                        // Hidden stickers are kept only in emoticonList and don't advance tabIndex
                        // or itemOffset, so the visible tabs' offsets count only visible items.
                        if (sticker.hidden) {
                            val tabItem = TabItem(sticker.stickerId, sticker.name, tabIndex, sticker.tabImage, itemOffset, tabIndex == 0)
                            emoticonList2.add(tabItem)
                        } else {
                            val list2 = sticker.items
                            if (list2 != null && !list2.isEmpty()) {
                                val tabItem2 = TabItem(sticker.stickerId, sticker.name, tabIndex, sticker.tabImage, itemOffset, tabIndex == 0)
                                emoticonTabAdapter!!.items.add(tabItem2)
                                for (stickerItem in list2) {
                                    circleEmoticonAdapter.items.add(
                                        EmoticonResponseData.Item(
                                            stickerItem.stickerItemId,
                                            sticker.stickerId,
                                            stickerItem.imagePath,
                                            stickerItem.aniImagePath ?: stickerItem.imagePath,
                                            tabIndex
                                        )
                                    )
                                }
                                // itemOffset is the grid index where the next tab begins.
                                itemOffset += list2.size
                                tabIndex++
                                // Fill the last grid row of this tab with empty cells
                                if (list2.size % spanCount != 0) {
                                    val k = spanCount - (list2.size % spanCount)
                                    for (n in 0 until k) {
                                        circleEmoticonAdapter.items.add(null)
                                        itemOffset++
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The empty text is decided before the trailing null is added, so that entry never
            // counts as a tab.
            binding.txtStickerEmpty.visibility = if (emoticonTabAdapter!!.items.size > 0) View.GONE else View.VISIBLE
            val list3 = emoticonTabAdapter!!.items
            list3.add(null)  // Add a null object to the list

            binding.scrollContent.scrollTo(0, 0)
            binding.scrollContent.setOnScrollChangeListener(EmoticonScrollListener(spanCount, circleEmoticonAdapter, this, linearLayoutManager))
            val recyclerView = binding.rvItems
            recyclerView.setHasFixedSize(true)
            val itemAnimator = recyclerView.itemAnimator
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.setLayoutManager(linearLayoutManager)
            recyclerView.setAdapter(emoticonTabAdapter)
            val recyclerView2 = binding.rvList
            recyclerView2.setHasFixedSize(true)
            recyclerView2.setLayoutManager(GridLayoutManager(this, spanCount))
            recyclerView2.setAdapter(circleEmoticonAdapter)
            return
        }
        // The language is the user's, or else the first part of the device locale tag: "en-US"
        // gives "en". The method then returns without changing any panel views.
        if (showTranslation) {
            val viewModel = getViewModel()
            var str: String? = currentStageInfo?.user?.language
            if (str == null) {
                val language = StringUtils.split(EventTracker.defaultLocaleTag(), arrayOf("-"))
                str = if (language.isNotEmpty()) language[0] else EventTracker.defaultLanguage("getLanguage(...)")
            }
            viewModel.startTranslation(bookMarkItem, str)
            return
        }
        // Reached only when there are no stickers and no translation was asked for.
        binding.txtStickerEmpty.visibility = View.VISIBLE
        val panelResponse = stickerListResponse
        if (panelResponse != null) {
            if (panelResponse.showStore) {
                binding.ivAvatar.visibility = View.VISIBLE
                var padding = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
                val padding2 = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
                binding.rvItems.setPadding(padding, 0, padding2, 0)
            } else {
                stickerPanelHidden = true
                binding.ibEdit.visibility = View.INVISIBLE
                binding.ibShare.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.GONE
                var padding = (resources.displayMetrics.density * 16.0 + 0.5).toInt()
                val padding2 = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
                binding.rvItems.setPadding(padding, 0, padding2, 0)
                // Closes an open input panel through onBackPressed, since there is nothing left to
                // pick from.
                if (isInputPanelVisible()) {
                    onBackPressed()
                }
            }
        } else {
            stickerPanelHidden = true
            binding.ibEdit.visibility = View.INVISIBLE
            binding.ibShare.visibility = View.INVISIBLE
            binding.ivAvatar.visibility = View.GONE
            var padding = (resources.displayMetrics.density * 16.0 + 0.5).toInt()
            val padding2 = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
            binding.rvItems.setPadding(padding, 0, padding2, 0)
        }
    }

    /**
     * Any pending hideControlsTask is dropped first. The method records both modes, creates the
     * chat and top fragments if they are missing, and resets the header, overlays and bottom bar.
     * The per-mode branch then mounts fragments and restyles the layout. A mode not listed below
     * gets only this shared reset.
     */
    fun applyMode(mode: CircleMode, lastMode: CircleMode){
        try {
            uiHandler.removeCallbacks(hideControlsTask)
        } catch (error: Exception) { }
        currentMode = mode
        this.lastMode = lastMode
        try {
            // The chat fragment and its page-view log happen once, while chatAdapter is null. Any
            // exception in this block is swallowed, which leaves chatAdapter null and lets the
            // next call try again.
            if (createStatus != CircleSharedState.Create && chatAdapter == null) {
                val creatorId = CircleLauncher.getCircleRoomInfo().creatorId
                val channelUrl = CircleLauncher.getCircleBaseResponseData().chat.channelId ?: ""
                val chatFragment = CircleChatFragment()
                chatFragment.starUserId = creatorId
                chatFragment.channelUrl = channelUrl
                chatFragment.chatType = MessageType2.TypeNormal
                chatAdapter = chatFragment
                if (roomType != RoomType.Star) {
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    AnalyticsTracker.instance!!
                        .logRoomDetailPageView(
                            host = try {
                                val url = URL(bookMarkItem?.url ?: "")
                                url.protocol + "://" + url.host
                            } catch (error: Exception) {
                                ""
                            },
                            roomInfo = CircleLauncher.getCircleRoomInfo(),
                            webStageInfo = currentStageInfo,
                            circleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo(),
                        )
                }else {
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    AnalyticsTracker.instance!!
                        .logRoomPageView(
                            host = try {
                                val url = URL(bookMarkItem?.url ?: "")
                                url.protocol + "://" + url.host
                            } catch (error: Exception) {
                                ""
                            },
                            roomInfo = CircleLauncher.getCircleRoomInfo(),
                            webStageInfo = currentStageInfo
                        )
                }
            }
        } catch (error: Exception) { }
        if (participantAdapter == null) {
            val topFragment = CircleTopFragment()
            topFragment.modeType = currentMode
            participantAdapter = topFragment
        }
        // setMode runs on every call, so a reused top fragment follows the new mode too.
        participantAdapter?.setMode(currentMode)
        resetHeaderViews()
        hideLiveOverlays()
        resetBottomViews()
        binding.ibDelete.setVisibility(View.GONE)
        when (currentMode) {
            CircleMode.Normal -> {
                // A Normal switch made while in picture-in-picture brings the screen back to full
                // size first.
                if (isInPictureInPictureMode) relaunchInPip()
                chatAdapter?.setChatType(MessageType2.TypeNormal)
                // addFragment uses replace, so mounting into a container swaps out whatever that
                // container already held.
                participantAdapter?.let { addFragment(it, R.id.containerTop) }
                if (chatFragmentListener == null) chatFragmentListener = CircleStarChatFragment.newInstance(CircleLauncher.getCircleRoomInfo().creatorId, CircleLauncher.getCircleBaseResponseData().chat.channelId, CircleLauncher.getCircleBaseResponseData().theme?:"")
                chatFragmentListener?.let { addFragment(it, R.id.containerStarChat) }
                chatAdapter?.let { addFragment(it, R.id.containerChat) }
                // The live fragments are removed and nulled, so the next live mode builds fresh
                // ones.
                chatView?.let { replaceFragment(it) }
                chatView = null
                liveBinding?.let { replaceFragment(it) }
                liveBinding = null
                binding.flContent.setVisibility(View.VISIBLE)
                binding.flOverlay.setVisibility(View.VISIBLE)
                binding.flTop.setVisibility(View.VISIBLE)
                // flTop matches the chat list: keyboardHeight while it is open, and a 1 px strip
                // while it is hidden.
                if (chatAdapter?.isRootVisible == true) {
                    val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                    params.height = keyboardHeight
                    binding.flTop.layoutParams = params
                    binding.clHeader.setBackgroundResource(R.drawable.circle_chat_bg)
                    chatFragmentListener?.setListBottomPadding(true)
                    chatFragmentListener?.scrollToLatest()
                } else {
                    val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                    params.height = 1
                    binding.flTop.layoutParams = params
                    binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                    chatFragmentListener?.setListBottomPadding(false)
                }
                val ccParams = binding.clHeader.layoutParams as ConstraintLayout.LayoutParams
                // 12 dp is converted with rounding; at density 3 this is (int)(36 + 0.5) = 36 px.
                ccParams.setMarginStart((12 * resources.displayMetrics.density + 0.5).toInt())
                ccParams.setMarginEnd((12 * resources.displayMetrics.density + 0.5).toInt())
                ccParams.bottomMargin = (12 * resources.displayMetrics.density + 0.5).toInt()
                binding.clHeader.setLayoutParams(ccParams)
                binding.clHeader.setPadding(0, 0, 0, 0)

                binding.llActions.setVisibility(View.VISIBLE)
                updateReplyPadding(true, true)
                binding.vLineOne.setVisibility(View.GONE)
                binding.vLineTwo.setBackgroundColor(getColor(R.color.always_black012_a))
                if(roomType == RoomType.Star) {
                    binding.clItemOne.setVisibility(View.GONE)
                } else {
                    binding.clItemOne.setVisibility(View.VISIBLE)
                }
                binding.ivCover.setImageTintList(ColorStateList.valueOf(getColor(R.color.always_black050_a)))
                binding.tvSubtitle.setTextColor(getColor(R.color.light_mode_text_secondary_a))
                binding.viewAskQuestionShare.setVisibility(View.GONE)

                // The guide is keyed by stage id and user id, and shows while the stored flag is
                // true or has never been written.
                if (roomType == RoomType.Star) {
                    val stageId = bookMarkItem!!.stageId ?: ""
                    val userId = currentStageInfo?.user?.id ?: ""
                    val key = "KEY_LAST_SHOW_POP_GUIDE$stageId$userId"
                    val preferences = PreferenceHelper.getPreferences(this)
                    val shouldShow = preferences.getBoolean(key, true)

                    if (shouldShow) {
                        PopGuideDialogFragment()
                        val dialog = PopGuideDialogFragment.newInstance(PopGuideFlagSaver(this))
                        dialog.show(supportFragmentManager, "dialog_guide")
                    }
                }
            }
            CircleMode.OverlayChat -> {
                chatAdapter?.setChatType(MessageType2.TypeLive)
                // The live fragment is built once per live session. A room being created uses the
                // preview and the credentials from connectChat; otherwise the chat user and token
                // come from CircleLauncher. IVS rooms get CircleLiveHostFragment with the
                // preview's endpoint, key and event id, and other rooms get VideoCallFragment.
                if (chatView == null) {
                    chatView = when (createStatus) {
                        CircleSharedState.Create -> if (usePlaybackUrl) {
                            CircleLiveHostFragment.newInstance(roomPreview?.endpoint ?: "", roomPreview?.key ?: "", roomPreview?.liveEventId ?: "", createStatus, rotationType == Orientation.Portrait)
                        } else VideoCallFragment.newInstance(userId ?: "", accessToken ?: "", createStatus, rotationType == Orientation.Portrait)
                        else -> if (usePlaybackUrl) {
                            CircleLiveHostFragment.newInstance(roomPreview?.endpoint ?: "", roomPreview?.key ?: "", roomPreview?.liveEventId ?: "", createStatus, rotationType == Orientation.Portrait)
                        } else VideoCallFragment.newInstance(CircleLauncher.getCircleBaseResponseData().chat.userId, CircleLauncher.getCircleBaseResponseData().chat.token, createStatus, rotationType == Orientation.Portrait)
                    }
                }
                chatView?.let { addFragment(it, R.id.containerLive) }
                binding.flContent.setVisibility(View.GONE)
                binding.flOverlay.setVisibility(View.GONE)
                binding.flTop.setVisibility(View.GONE)
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                binding.llActions.setVisibility(View.GONE)
                updateReplyPadding(false, false)
                binding.vLineOne.setVisibility(View.GONE)
                binding.clItemOne.setVisibility(View.GONE)
            }
            CircleMode.FullChat -> {
                chatAdapter?.setChatType(MessageType2.TypeLive)
                participantAdapter?.let { addFragment(it, R.id.containerTop) }
                chatAdapter?.let { addFragment(it, R.id.containerChat) }
                binding.flContent.setVisibility(View.VISIBLE)
                binding.flOverlay.setVisibility(View.GONE)
                binding.flTop.setVisibility(View.VISIBLE)
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                val ccParams = binding.clHeader.layoutParams as ConstraintLayout.LayoutParams
                ccParams.setMarginStart(0)
                ccParams.setMarginEnd(0)
                ccParams.bottomMargin = 0
                binding.clHeader.setLayoutParams(ccParams)
                binding.clHeader.setPadding((12 * resources.displayMetrics.density + 0.5).toInt(), 0, (12 * resources.displayMetrics.density + 0.5).toInt(), (12 * resources.displayMetrics.density + 0.5).toInt())
                binding.llActions.setVisibility(View.VISIBLE)
                updateReplyPadding(true, true)
                binding.vLineOne.setVisibility(View.VISIBLE)
                binding.vLineTwo.setBackgroundColor(getColor(R.color.always_white012_a))
                binding.clItemOne.setVisibility(View.GONE)
                if (roomType == RoomType.Star) {
                    val stageId = bookMarkItem!!.stageId ?: ""
                    val userId = currentStageInfo?.user?.id ?: ""
                    val key = "KEY_LAST_SHOW_POP_GUIDE$stageId$userId"
                    val shouldShow = PreferenceHelper.getPreferences(this).getBoolean(key, true)

                    if (shouldShow) {
                        // The FullChat guide uses dark icons and PopGuideSaver as its dismiss
                        // handler.
                        PopGuideDialogFragment().apply {
                            val prefs = PopGuideSaver(this@CircleActivity)
                            val dialog = PopGuideDialogFragment().apply {
                                onDismiss = prefs
                            }
                            dialog.useDarkIcons = true
                            dialog.show(supportFragmentManager, "dialog_guide")
                        }
                    }
                }
            }
            CircleMode.Full -> {
                chatAdapter?.setChatType(MessageType2.TypeLive)
                // Any earlier viewer fragment is removed before its replacement is built.
                liveBinding?.let { replaceFragment(it) }
                val rendern = if (usePlaybackUrl) {
                    val playbackUrl = CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.playbackUrl ?: ""
                    val token = CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.token
                    val player = LivePlayerFragment()
                    player.liveEventId = playbackUrl + "?token=" + (token ?: "")
                    player.rotationType = rotationType
                    player
                } else {
                    val video = CircleVideoFragment()
                    video.liveEventId = CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.liveEventId ?: ""
                    video.rotationType = rotationType
                    video
                }
                liveBinding = rendern
                liveBinding?.let { addFragment(it, R.id.containerLive) }
                participantAdapter?.let { addFragment(it, R.id.containerTop) }
                chatAdapter?.let { addFragment(it, R.id.containerChat) }
                binding.flContent.setVisibility(View.VISIBLE)
                binding.flOverlay.setVisibility(View.GONE)
                binding.flTop.setVisibility(View.VISIBLE)
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                val ccParams = binding.clHeader.layoutParams as ConstraintLayout.LayoutParams
                ccParams.setMarginStart(0)
                ccParams.setMarginEnd(0)
                ccParams.bottomMargin = 0
                binding.clHeader.setLayoutParams(ccParams)
                binding.clHeader.setPadding((12 * resources.displayMetrics.density + 0.5).toInt(), 0, (12 * resources.displayMetrics.density + 0.5).toInt(), (12 * resources.displayMetrics.density + 0.5).toInt())
                val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                params.height = keyboardHeight
                binding.flTop.layoutParams = params
                binding.llActions.setVisibility(View.VISIBLE)
                updateReplyPadding(false, false)
                binding.vLineOne.setVisibility(View.VISIBLE)
                binding.vLineTwo.setBackgroundColor(getColor(R.color.always_white012_a))
                binding.clItemOne.setVisibility(View.VISIBLE)
                binding.ivCover.setImageTintList(ColorStateList.valueOf(getColor(R.color.always_white050_a)))
                binding.tvSubtitle.setTextColor(getColor(R.color.dark_mode_text_secondary_a))

                val isPortrait = CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.screenOrientationType
                // Despite the variable name, this is true for landscape streams; only those get
                // the fullscreen button.
                if (isPortrait == "LANDSCAPE") {
                    binding.ibDelete.setVisibility(View.VISIBLE)
                }

                // The final layout step is posted to the handler rather than run inline.
                onLiveFullModeShown()
            }
            else -> { }
        }
    }

    /**
     * super.finish() runs first; the refresh broadcast follows only when pendingStep is -1.
     */
    override fun finish() {
        super.finish()
        // asks the web view to reload once this screen is gone
        if (pendingStep == -1) {
            val intent = Intent("bstage.browser.ACTION_WEBVIEW_REFRESH")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    fun finishWithTypeOne() {
        val intent = this.intent
        // The launching intent itself is returned with finishType 1 and RESULT_OK;
        // finishWithTypeTwo does the same with 2.
        intent.putExtra("finishType", 1)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun finishWithTypeTwo() {
        val intent = this.intent
        intent.putExtra("finishType", 2)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * INVISIBLE counts as visible here. updateChatLayout leaves the panel INVISIBLE while it gives
     * way to the keyboard.
     */
    fun isInputPanelVisible(): Boolean {
        return !(binding.clItemFour.visibility == View.GONE)
    }

    fun isOverlayVisible(): Boolean {
        return binding.clPanelThree.visibility == View.VISIBLE
    }

    /**
     * lastMode None closes the screen, and after a host reconnect it first rejoins the room.
     * lastMode TypeChat forces portrait and returns to chat. Any other lastMode does nothing.
     */
    fun handleLiveHostExit() {
        if (lastMode == CircleMode.None) {
            if (createStatus == CircleSharedState.HostReconnect) {
                //재연결 후 퇴장 시
                viewModel.joinCircle(
                    bookMarkItem, CircleLauncher.getCircleRoomInfo().id, CircleLauncher.getCircleBaseResponseData().chat.token
                )
            }
            finish()
        } else if (lastMode == CircleMode.TypeChat) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            applyMode(lastMode, CircleMode.None)
        }
    }

    /**
     * Removes the fragment rather than replacing it. commitAllowingStateLoss lets this run even
     * after the activity's state has been saved.
     */
    fun replaceFragment(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Acts only while the live fragment is attached, and then reports HOST_LIVE_LIMIT_TIME with
     * show false. Exceptions are swallowed.
     */
    fun notifyHostLiveLimit() {
        try {
            val chatView = chatView
            if (chatView != null && chatView.isAdded) {
                val activity = chatView.requireActivity()
                if (activity is CircleActivity) {
                    (activity as CircleActivity).onLimitReached(
                        CircleLimitType.HOST_LIVE_LIMIT_TIME, false
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces whatever is in the container with id, and commits even after state is saved.
     */
    fun addFragment(fragment: BaseFragment, @IdRes id: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(id, fragment, null)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Sends the input text with the reply target and emoticon through the chat fragment, then logs
     * SEND_MESSAGE to "emoticon" or "message". After that the input, the reply and the preview are
     * cleared. Only non-Star rooms also drop focus, close the keyboard and the panel, and remove
     * the dim.
     */
    fun sendChatMessage() {
        val message = binding.etChat.text.toString()
        if (chatAdapter != null) {
            chatAdapter?.sendMessage(message, replyMessage, selectedEmoticon)
        }

        if (selectedEmoticon != null) {
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            val to = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
            val webStage = currentStageInfo
            val corp = CircleLauncher.getCircleRoomInfo()
            val sendData: SendData = SendData().setTypeCustomAction("SEND_MESSAGE")
                .setTo("emoticon")
                .setService("SPACE").addProps(
                    SubmitLog(
                        corp,
                        webStage,
                        selectedEmoticon?.id ?: "",
                        selectedEmoticon?.tabId ?: "",
                        AppUtils.isLandscape(this),
                        currentMode == CircleMode.TypeChat
                    )
                )
            webStage?.let { webStageInfo ->
                sendData.setFrom(
                    a_2.f(
                        sendData,
                        webStageInfo.stageInfo.stageId ?: "",
                        webStage
                    ) ?: ""
                )
                sendData.setCorporationId(webStageInfo.corporationId ?: "")
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sendLogger = ActivityLogger.instance
            a_2.y(a_2.p(sendLogger, to, "/"), logger.userLogPath, sendLogger, sendData)
        } else {
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            val to = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
            val webStage = currentStageInfo
            val corp = CircleLauncher.getCircleRoomInfo()
            val sendData: SendData = SendData().setTypeCustomAction("SEND_MESSAGE")
                .setTo("message")
                .setService("SPACE").addProps(
                    SubmitSectionLog(
                        webStage,
                        corp,
                        AppUtils.isLandscape(this),
                        currentMode == CircleMode.TypeChat
                    )
                )
            webStage?.let { webStageInfo ->
                sendData.setFrom(
                    a_2.f(
                        sendData,
                        webStageInfo.stageInfo.stageId ?: "",
                        webStage
                    ) ?: ""
                )
                sendData.setCorporationId(webStageInfo.corporationId ?: "")
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sendLogger = ActivityLogger.instance
            a_2.y(a_2.p(sendLogger, to, "/"), logger.userLogPath, sendLogger, sendData)
        }
        // ibClose follows focus after sending, because the text is now empty.
        binding.etChat.setText("")
        binding.ibClose.isVisible = binding.etChat.isFocused
        replyMessage = null
        binding.clItemThree.isVisible = false
        binding.etChat.setCompoundDrawables(null, null, null, null)
        binding.etChat.compoundDrawablePadding = 0
        updateReplyPadding(true, false)
        resetEmoticonPreview()
        if (roomType != RoomType.Star) {
            binding.etChat.clearFocus()
            if (currentMode == CircleMode.TypeChat && !chatLocked) {
                (binding.flTop.layoutParams as ConstraintLayout.LayoutParams).height = keyboardHeight
                // Reassigning the params calls requestLayout, which the height change made just
                // above needs before it takes effect.
                binding.flTop.layoutParams = binding.flTop.layoutParams
            }
            updateChatLayout(true, isPanelHidden = true)
            isKeyboardShown = false
            val view: View = binding.etChat
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            binding.vKeyboardBackgroundDim.visibility = View.GONE
        }
    }

    /**
     * Steps in order, each ending the call: close an open input panel; close a visible input bar;
     * leave the live host preview. Only when none of these applies is the room left through
     * exit2(false), and non-Star rooms also log a backpress exit.
     */
    override fun onBackPressed() {
        if (isInputPanelVisible()) {
            binding.etChat.clearFocus()
            if (currentMode == CircleMode.TypeChat && !chatLocked) {
                (binding.flTop.layoutParams as ConstraintLayout.LayoutParams).height = keyboardHeight
                binding.flTop.layoutParams = binding.flTop.layoutParams
            }
            updateChatLayout(true, isPanelHidden = true)
            isKeyboardShown = false
            binding.vKeyboardBackgroundDim.visibility = View.GONE
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Screens smaller than large get the system bars hidden again after the panel
                // closes in landscape.
                if (!(resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                    resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                ) {
                    setSystemUiHidden(false)
                }
            }
            return
        }
        if (binding.clItemTwo.visibility == View.VISIBLE) {
            hideChatInput()
            return
        }
        if (currentMode == CircleMode.TypeLiveHost) {
            handleLiveHostExit()
            return
        }
        exit2(false)
        if (roomType != RoomType.Star) {
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
            }
            val logger = ActivityLogger.instance!!
            val referer = bookMarkItem?.url ?: ""
            var origin = ""
            try {
                val refererUrl = URL(referer)
                val protocol: String = refererUrl.protocol
                val host: String = refererUrl.host
                origin = "$protocol://$host"
            } catch (_: Exception) { }
            logger.logPopExit(CircleLauncher.getCircleRoomInfo(), currentStageInfo, origin, "backpress")
        }
    }


    override fun onClick(v: View?) {

        when (v?.id) {
            // Any orientation other than landscape, including unspecified, switches to landscape;
            // landscape switches back to portrait.
            R.id.buttonFullScreen -> {
                requestedOrientation =
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            // Closes the input, logs plusBtn and loads messages into CircleActivityHandler code 6.
            R.id.buttonPlus,
            R.id.buttonBottomPlus -> {

                hideChatInput()

                // The shared tracker is created on first use
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val host = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
                val data = app.tracking.EventTracker.applyEvent(SendData(), "plusBtn", "SPACE")
                    .addProps(
                        PlusButtonLog(
                            CircleLauncher.getCircleRoomInfo(),
                            currentStageInfo,
                            AppUtils.isLandscape(this@CircleActivity)
                        )
                    ).apply {
                        currentStageInfo?.let { stageInfo ->
                            from = com.android.billingclient.api.a_2.f(
                                this,
                                stageInfo.stageInfo.stageId ?: "",
                                stageInfo
                            ) ?: ""
                            corporationId = stageInfo.corporationId ?: ""
                        }
                    }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val logger = AnalyticsTracker.instance!!
                logger.sendAsync(
                    data,
                    com.android.billingclient.api.a_2.p(logger, host, "/")
                        .append(tracker.userLogPath).toString()
                )
                viewModel.loadMessages(
                    bookMarkItem,
                    CircleLauncher.getCircleRoomInfo().id,
                    CircleActivityHandler(this, 6),
                )

            }

            // A disabled chat shows toast p00142 and returns, except in picture-in-picture, where
            // no toast is shown. Otherwise the input bar opens with the keyboard, and landscape
            // gets its navigation bar back.
            R.id.buttonBottomChat -> {
                if (isChatDisabled) {
                    val message = getString(R.string.p00142)
                    if (!isInPictureInPictureMode) {
                        EventTracker.showToast(binding.root, message)
                    }
                    return
                }

                binding.clItemTwo.visibility = View.VISIBLE
                binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_emoticon)
                viewModel.emoticonPanelOpen.value = true
                binding.etChat.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(binding.etChat, 0)
                showSystemBars()
            }

            R.id.buttonEmoticon,
            R.id.buttonBottomEmoticon -> {

                // Only the bottom emoticon button opens the input bar first, with the same
                // disabled check as the chat button.
                if (v?.id == R.id.buttonBottomEmoticon) {
                    if (isChatDisabled) {
                        val message = getString(R.string.p00142)
                        if (!isInPictureInPictureMode) {
                            EventTracker.showToast(binding.root, message)
                        }
                        return
                    }
                    binding.clItemTwo.visibility = View.VISIBLE
                    viewModel.emoticonPanelOpen.value = true
                }

                // keyboardShown is set to true when the emoticon panel replaces the keyboard, so
                // this branch switches back from the panel to the keyboard.
                if (keyboardShown) {

                    updateChatLayout(false, false)
                    keyboardShown = false
                    binding.clItemTwo.visibility = View.VISIBLE
                    binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_emoticon)
                    viewModel.emoticonPanelOpen.value = true
                    binding.etChat.requestFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(binding.etChat, 0)

                } else {
                    // LayoutTransition animates the input bar as the panel appears.
                    binding.clItemTwo.layoutTransition = LayoutTransition()

                    if (currentMode == CircleMode.TypeChat
                        && !chatLocked
                        && !isInputPanelVisible()
                    ) {
                        val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                        // This height is only logged. For example, usable 2200 minus (182 + 48 +
                        // 52) dp at density 3 (846) minus the stored 800 gives 554.
                        val height = AppUtils.getUsableScreenHeight(this) -
                                AppUtils.scaleDpToPx(this, 182.0) - AppUtils.scaleDpToPx(
                            this,
                            48.0
                        ) -
                                AppUtils.scaleDpToPx(this, 52.0) -
                                PreferenceHelper.getPreferences(this).getInt("KEY_KEYBOARD_HEIGHT", 800)

                        app.tracking.EventTracker.logValue("height = ", height, "max")

                        binding.clHeader.setBackgroundResource(R.drawable.circle_chat_bg)
                        chatFragmentListener?.setListBottomPadding(true)
                    }

                    updateEmoticonHeight()

                    binding.clItemFour.visibility = View.VISIBLE
                    binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_keyboard)
                    showSystemBars()
                    binding.vKeyboardBackgroundDim.visibility = View.VISIBLE

                    // The keyboard is hidden after the panel is shown, and focus is requested
                    // again so the input keeps its cursor.
                    keyboardShown = true
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(binding.etChat.windowToken, 0)
                    binding.etChat.requestFocus()
                }
                updateChatVisibility()
            }

            R.id.iconEmoticonTabPlus -> {

                com.android.billingclient.api.a_2.w("url = ", bookMarkItem!!.url, "max")

                com.android.billingclient.api.a_2.w("directUrl = ", bookMarkItem!!.directUrl, "max")

                val oldBookmark: BookMarkViewItem = bookMarkItem!!.copy()

                // The store URL is the page origin followed by the store path, "DARK" or "LIGHT"
                // by night mode, and then the source type and this room's id.
                oldBookmark.directUrl =
                    AppUtils.getUrlOrigin(oldBookmark.url).plus(ApiUrls.stickerStorePath).plus(
                        if (AppUtils.isDarkMode(this@CircleActivity)) "DARK" else "LIGHT"
                    ).plus(
                        "&sourceType=POP"
                    ).plus(
                        "&sourceId=${CircleLauncher.getCircleRoomInfo().id}"
                    )

                com.android.billingclient.api.a_2.w("directUrl = ", oldBookmark.directUrl, "max")

                val fragment: WebViewFragment = WebViewFragment.newInstance(oldBookmark)

                WebViewBottomSheetFragment(
                    fragment,
                    WebViewFragmentHandler(fragment, 0)
                ).apply {
                    onDismiss = WebStageInfoAction(fragment, 0)
                    onConfirm = WebStageInfoAction(fragment, 1)
                }.show(supportFragmentManager, "bs_webview")

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val host = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
                val data = app.tracking.EventTracker.applyEvent(SendData(), "goStickerStoreBtn", "SPACE")
                    .addProps(
                        EmoticonTabLogger(
                            CircleLauncher.getCircleRoomInfo(),
                            currentStageInfo,
                            currentMode == CircleMode.TypeChat
                        )
                    ).apply {
                        currentStageInfo?.let { stageInfo ->
                            from = com.android.billingclient.api.a_2.f(
                                this,
                                stageInfo.stageInfo.stageId ?: "",
                                stageInfo
                            ) ?: ""
                            corporationId = stageInfo.corporationId ?: ""
                        }
                    }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val logger = AnalyticsTracker.instance!!
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(logger, host, "/"),
                    tracker.userLogPath,
                    logger,
                    data
                )

            }

            R.id.buttonChatSend -> sendChatMessage()

            // Removes the reply quote and icon, restores padding, and lets updateChatVisibility
            // show clItemOne again.
            R.id.buttonReplyClose -> {
                replyMessage = null
                binding.clItemThree.visibility = View.GONE
                binding.etChat.setCompoundDrawables(null, null, null, null)
                binding.etChat.compoundDrawablePadding = 0
                updateReplyPadding(true, false)
                updateChatVisibility()
            }

            R.id.buttonSelectedEmoticonClose -> {
                resetEmoticonPreview()
            }

            // Calling with false toggles the chat list between shown and hidden.
            R.id.layoutChatHidden -> setChatCollapsed(false)
        }
    }

    /**
     * binding must be set before anything else touches views. Extras decide the mode, preview
     * state and orientation; an out-of-range ordinal throws ArrayIndexOutOfBoundsException from
     * values(). Observers are registered before the live client is created, and the receiver is
     * registered last.
     */
    override fun onCreateBase(savedInstanceState: Bundle?) {
        binding = CircleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BaseActivity.applyNavigationBarPadding(this, binding.layoutRootInner)
        touchInterceptEnabled = false
        startTimeMillis = System.currentTimeMillis()
        if (AppUtils.isTestBuild()) {
            binding.btnConfirm.visibility = View.VISIBLE
            binding.btnConfirm.setOnClickListener(CircleTimerClickListener(this, 0))
        }
        AppLanguage.deviceLanguageCode = AppUtils.getDeviceLanguage().lowercase()
        binding.btnSubmit.setOnClickListener(CircleTimerClickListener(this, 1))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isPrivateMessage = intent?.getBooleanExtra("isPrivateMessage", false) ?: false
        // Private messages open with the vertical transition.
        if (isPrivateMessage) {
            transitionMode = TransitionMode.VERTICAL
        }
        val modeType = intent.getIntExtra("modeType", 0)
        currentMode = CircleMode.values()[modeType]
        // With no previewMode extra, ordinal 1 is used; with no rotationType extra (below),
        // ordinal 2 is used.
        createStatus = PreviewMode.values()[intent.getIntExtra("previewMode", 1)]

        val systemBarsExceptIme = CircleActivityHandler(this, 10)
        ViewCompat.setOnApplyWindowInsetsListener(binding.clItemFive, InsetsPaddingListener(systemBarsExceptIme))
        binding.vDivider.setOnClickListener(CircleTimerClickListener(this, 2))
        binding.etInput.onFocusChangeListener = FocusChangeHandler(this, 0)
        binding.etInput.setOnEditorActionListener(EditorActionListener(this, 0))
        binding.etInput.addTextChangedListener(p2_2(this, 1))
        viewModel.roomInfoResult.observe(this, FunctionObserver(2, RoomInfoCallback(this)))
        viewModel.roomInfo.observe(this, FunctionObserver(2, CircleActivityHandler(this, 11)))
        viewModel.isRequesting.observe(this, FunctionObserver(2, CircleActivityHandler(this, 7)))
        viewModel.leaveState.observe(this, FunctionObserver(2, CircleActivityHandler(this, 8)))
        viewModel.stickerState.observe(this, FunctionObserver(2, CircleActivityCallbackLambda(this)))
        viewModel.bannerState.observe(this, FunctionObserver(2, FileMessageLambda(this)))
        viewModel.chatState.observe(this, FunctionObserver(2, CircleStateHandler(this)))
        rotationType = Orientation.values()[intent.getIntExtra("rotationType", 2)]
        // Only a host creating a new live room takes credentials, title and theme from the intent
        // and initialises the live client right away.
        if (currentMode == CircleMode.TypeLiveHost && createStatus == PreviewMode.Create) {
            // A host creating a new live room gets the chat credentials from the launching intent
            sendbirdAppId = intent?.getStringExtra("sendbirdAppId")
            sendbirdUserId = intent?.getStringExtra("sendbirdUserId")
            sendbirdToken = intent?.getStringExtra("sendbirdToken")
            roomTitle = intent?.getStringExtra("roomTitle")
            roomTheme = intent?.getStringExtra("theme")
            showParticipantCount = intent?.getBooleanExtra("showParticipantCount", false) ?: false
            roomLivePlatformType = intent?.getStringExtra("roomLivePlatformType")
            // Here IVS is decided only by the extra, because no room data exists yet.
            isRtmp = roomLivePlatformType == "IVS"
            if (rotationType == Orientation.Landscape) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            liveClient = if (isRtmp) SendbirdInitializer() else LiveSdkClient()
            AppUtils.logError("roomLivePlatformType=$roomLivePlatformType / isRtmp=$isRtmp", "max")
            val appId = sendbirdAppId ?: ""
            val userId = sendbirdUserId ?: ""
            val accessToken = sendbirdToken ?: ""
            // Missing credentials are passed as empty strings.
            liveClient?.init(this, appId, userId, accessToken, CircleActivityAction(this, 0), CircleAction(this, userId, accessToken))
        } else {
            // Other entries rely on room data being present. IVS is true if the extra says so, or
            // if the room's available platform or first live's platform is "IVS".
            val isInitCircleBaseResponseData = circleBaseResponseData != null
            val isIvsRoom = if (isInitCircleBaseResponseData) {
                CircleLauncher.getCircleBaseResponseData().availableLiveRoomPlatformType == "IVS" ||
                    CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.platformType == "IVS"
            } else {
                false
            }
            roomLivePlatformType = intent?.getStringExtra("roomLivePlatformType")
            isRtmp = roomLivePlatformType == "IVS" || isIvsRoom
            AppUtils.logError("roomLivePlatformType=$roomLivePlatformType / isRtmp=$isRtmp / isInitCircleBaseResponseData=$isInitCircleBaseResponseData", "max")
            liveClient = if (isRtmp) SendbirdInitializer() else LiveSdkClient()
            if (isInitCircleBaseResponseData) {
                viewModel.refreshRoom(bookMarkItem, CircleLauncher.getCircleBaseResponseData().id ?: "")
            } else {
                // Without room data the screen finishes at once with finishType 2.
                finishWithTypeTwo()
            }
        }
        if (AppUtils.isTestBuild()) binding.btnConfirm.text = "Chat Start! / isRtmp=$isRtmp"
        // Runs before any sticker list has been loaded by the code shown here, so this call takes
        // the translation branch unless stickerListResponse is already set.
        loadStickers(true)
        try {
            // A malformed theme colour is ignored.
            applyThemeColor(CircleLauncher.getCircleBaseResponseData().theme ?: "")
        } catch (e: Exception) {
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, IntentFilter("bstage.browser.ACTION_STICKER_UPDATE").apply { addAction("bstage.browser.ACTION_PIP_END_MAXIMIZE"); addAction("bstage.browser.ACTION_PIP_ACTIVITY_FINISH") })
    }

    /**
     * Removes pending UI tasks, the two Firestore listeners and the timers, and then resets
     * process-wide state. countdownTimer is cancelled but not nulled. Temporary history files are
     * deleted under fileLock, and the receiver is unregistered.
     */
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
        keepAliveTimer?.cancel()
        keepAliveTimer = null
        timer?.cancel()
        timer = null
        countdownTimer?.cancel()
        askData = null
        roomType = RoomType.Normal
        // The shared bookmark is kept only for a host creating a live room, or for a private
        // message, since those flows still need it.
        if ((createStatus != PreviewMode.Create || currentMode != CircleMode.TypeLiveHost) && !isPrivateMessage)
            bookMarkItem = BookMarkViewItem(-1, "", "", "")
        synchronized(fileLock) {
            historyFiles.forEach {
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
        // Tells onResume to refresh once; timer is cancelled while paused.
        isSendingEnabled = true
        timer?.cancel()
        timer = null
    }

    /**
     * Entering picture-in-picture turns off the chat SDK's automatic background detection and
     * hides the root; leaving it turns detection back on and shows the root. Both log when room
     * info exists. After leaving, a lifecycle still at CREATED means the activity is stopped
     * rather than resumed, so the room is left with exit2(true).
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            AppUtils.logError("pip 모드", "pipss")
            if (SendbirdChat.isInitialized()) {
                SendbirdChat.setAutoBackgroundDetection(false)
                AppUtils.logError("set autoBackgroundDetection false", "pipss")
            }
            binding.layoutRootInner.visibility = View.INVISIBLE
            if (AppUtils.isTestBuild()) binding.btnConfirm.visibility = View.GONE
            if (CircleLauncher.hasCircleRoomInfo()) {
                synchronized(AnalyticsTracker::class.java) {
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
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                tracker.logPipMode(CircleLauncher.getCircleRoomInfo(), currentStageInfo, AppUtils.getUrlOrigin(bookMarkItem?.url ?: ""), false)
            }
            when ((lifecycle as LifecycleRegistry).currentState) {
                Lifecycle.State.CREATED -> exit2(true)
                else -> {}
            }
        }
    }

    /**
     * A pending finish is checked first. After a pause the room is refreshed, and
     * CircleActivityRunnable code 0 runs on the input 10 ms later.
     */
    override fun onResume() {
        super.onResume()
        finishAfterPipOut()
        if (isSendingEnabled) {
            isSendingEnabled = false
            onReturnFromPause()
            binding.etInput.postDelayed(CircleActivityRunnable(this, 0), 10L)
        }
    }

    override fun onStart() {
        super.onStart()
        // Also checked here, so a finish pending from picture-in-picture runs as soon as the
        // screen starts. finishPending is cleared before closeRoom, so the second check in
        // onResume does nothing.
        finishAfterPipOut()
    }

    public override fun onUserLeaveHint() {
        AppUtils.logError("showPip> $createStatus || $roomType || $currentMode || ${pipAllowed}","max")
        // Picture-in-picture is entered only for non-Star rooms, outside chat mode, while allowed,
        // and not while creating a room.
        if (roomType != RoomType.Star && currentMode != CircleMode.TypeChat && pipAllowed && createStatus != CircleSharedState.Create) {

            try {

                val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager?
                val allowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and above the non-deprecated unsafeCheckOpNoThrow is used. If the op is
                    // not allowed, the settings page opens instead and no picture-in-picture is
                    // entered. Exceptions here are swallowed and the code goes on.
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

            // Without an initialised chat SDK, picture-in-picture is not entered.
            if (!SendbirdChat.isInitialized()) {
                return
            }

            if (pipParamsBuilder == null) {
                pipParamsBuilder = PictureInPictureParams.Builder()
            }
            // Landscape rooms use 16:9 and others 9:16; on API 33 and above the same ratio is also
            // set as the expanded ratio.
            val aspectRatio = if (rotationType == Orientation.Landscape) Rational(16, 9) else Rational(9, 16)

            var visibleRect: Rect? = null
            try {
                AppUtils.logError("binding.containerLive.width = ${liveBinding?.binding?.liveFrame?.width}", "pip")
                AppUtils.logError("binding.containerLive.height = ${liveBinding?.binding?.liveFrame?.height}", "pip")

                // null when there is no viewer fragment; an empty rect if getGlobalVisibleRect
                // throws. Only a non-null rect becomes the source hint.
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
                if (Build.VERSION.SDK_INT >= 33) {
                    it.setExpandedAspectRatio(aspectRatio)
                }
                visibleRect?.let { rect ->
                    it.setSourceRectHint(rect)
                }
                if (SendbirdChat.isInitialized()) {
                    SendbirdChat.setAutoBackgroundDetection(false)
                }
                enterPictureInPictureMode(it.build())
            }
        }
    }

    /**
     * Launched on the view model's scope with the room and chat ids. A null text is sent as an
     * empty string. bookMarkItem must be non-null.
     */
    fun sendMessage(dummyId: String, messageText: String?) {
        val viewModel = getViewModel()
        val item = bookMarkItem!!
        val roomInfo = CircleLauncher.getCircleRoomInfo()
        CoroutineLauncher.launch(ViewUtils.viewModelScope(viewModel), null, { DeleteCircleMessage(item, roomInfo.id, roomInfo.chat.id, dummyId, messageText ?: "", viewModel).run() }, 3)
    }

    fun sendFileMessage(dummyMessage: String?, dummyId: String) {
        val viewModel = getViewModel()
        val item = bookMarkItem!!
        val roomInfo = CircleLauncher.getCircleRoomInfo()
        CoroutineLauncher.launch(ViewUtils.viewModelScope(viewModel), null, { moderateCircle(item, roomInfo.id, roomInfo.chat.id, dummyMessage ?: "", dummyId, "", viewModel) }, 3)
    }

    /**
     * Returns to chat in portrait and shows snackbar p00129, except in picture-in-picture. The
     * theme colour is re-applied only when isFirst is true.
     */
    fun switchToChat(isFirst: Boolean) {
        hideChatInput()
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        applyMode(CircleMode.TypeChat, currentMode)
        if (!isInPictureInPictureMode) {
            CircleSnackbar(binding.layoutBottom, getString(R.string.p00129)).snackbar.show()
        }
        if (isFirst) {
            try {
                val theme = CircleLauncher.getCircleBaseResponseData().theme
                applyThemeColor(theme ?: "")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Pending UI tasks are cancelled and the input is closed first. In picture-in-picture the
     * finish is deferred: finishPending is set and the screen is brought back, and
     * finishAfterPipOut later calls closeRoom. Otherwise the finish screen starts at most once
     * with the room's flags and times, and this screen finishes.
     */
    fun openFinishScreen(makeTime: String, fixedTime: String, isPendingFinish: Boolean) {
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

    /**
     * Participants keep their colour. The room data stores the theme only after Color.parseColor
     * succeeds: "#1A2B3C" is applied and stored, while a name like "bluish" throws
     * IllegalArgumentException, which is caught, and nothing is stored.
     */
    fun applyThemeColor(themeColor: String) {
        try {
            if (currentMode == CircleMode.TypeLiveParticipant) {
                return
            }
            binding.clPanelOne.setBackgroundColor(Color.parseColor(themeColor))
            CircleLauncher.getCircleBaseResponseData().theme = themeColor
        } catch (e: Exception) {

        }
    }

    fun showAskAnythingDialog(response: AskAnythingUserSummaryResponse, isAskAnything: Boolean) {
        val dialog: BaseBottomSheet = DismissibleSheet(true, false, null, false, AskAnythingPopHandler(response, isAskAnything, 1), 0)
        dialog.show(supportFragmentManager, "ask")
    }

    fun showSystemBars() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * EMOTICON and IMAGE custom types, in any case, parse the JSON body and show a thumbnail. An
     * image quote uses string p00216, and an empty text falls back to p00177. The quote is the
     * chat adapter's sender text, a newline, and the text. Focus and a click follow after 500 ms.
     */
    fun showReplyMessage(message: BaseMessage?) {
        replyMessage = message
        var replyMessageText = message?.message
        binding.ivIcon.visibility = View.GONE
        if (message?.customType?.uppercase() == "EMOTICON") {
            val item = Gson().fromJson(message.message, EmoticonMessageData::class.java)
            replyMessageText = item.message
            binding.ivIcon.visibility = View.VISIBLE
            Glide.with(this).load(item.item.img).into(binding.ivIcon)
        } else if (message?.customType?.uppercase() == "IMAGE") {
            val item = Gson().fromJson(message.message, FileMessageData::class.java)
            replyMessageText = getString(R.string.p00216)
            binding.ivIcon.visibility = View.VISIBLE
            Glide.with(this).load(item.item?.url ?: "").transform(CenterCropTransform(), RoundCornersTransform((4.0 * resources.displayMetrics.density + 0.5).toInt())).into(binding.ivIcon)
        }
        if (replyMessageText?.isEmpty() == true) {
            replyMessageText = getString(R.string.p00177)
        }

        binding.clItemThree.visibility = View.VISIBLE
        if (message != null) {
            // Without a chat fragment, tvCount keeps its previous text.
            binding.tvCount.text = chatAdapter?.chatAdapter?.buildMessageText(message, "", true, R.color.mode_text_primary_a, true)?.append("\n$replyMessageText")
        }
        binding.tvCount.setTextColor(getColor(R.color.mode_text_tertiary_a))
        // 답장 아이콘 표시 및 EditText compoundDrawablePadding 세팅
        val replyIcon = getDrawable(R.drawable.ic_circle_chat_reply)
        replyIcon?.setBounds(0, 0, replyIcon.intrinsicWidth, replyIcon.intrinsicHeight)
        replyIcon?.setTintList(ColorStateList.valueOf(getColor(R.color.mode_text_primary_a)))
        binding.etInput.setCompoundDrawables(replyIcon, null, null, null)
        binding.etInput.compoundDrawablePadding = (8.0 * resources.displayMetrics.density + 0.5).toInt()
        updateReplyPadding(false, false)
        binding.etInput.postDelayed({
            binding.etInput.requestFocus()
            binding.etInput.performClick()
        }, 500)
    }

    /**
     * The ISO instant is parsed to epoch milliseconds. A null or malformed value becomes -1, so
     * the wait is negative and the ask is not opened. A non-owner with time left is sent straight
     * to clickAskButton. The countdown timer is then restarted to tick every 1000 ms starting at
     * once.
     */
    fun startCountdown(response: AskAnythingUserSummaryResponse, isAskAnything: Boolean) {
        val questionFinishAtMillis = try {
            val isoTime = response.questionFinishAt ?: ""
            val fmt = DateTimeFormatter.ISO_INSTANT.withLocale(Locale.getDefault())
            Date.from(Instant.from(fmt.parse(isoTime))).time
        } catch (e: Exception) {
            -1L
        }
        val millisWait = questionFinishAtMillis - System.currentTimeMillis()
        if (millisWait > 0) {
            // Owner means the chat user id equals the room creator's id.
            val isOwner = CircleLauncher.getCircleBaseResponseData().chat.userId == CircleLauncher.getCircleRoomInfo().creatorId
            if (!isOwner && isAskAnything) {
                clickAskButton()
            }
        }
        countdownTimer?.cancel()
        countdownTimer = null
        summaryResponse = response
        countdownTimer = Timer()
        countdownTimer?.schedule(UiTimerTask(this, 1), 0, 1000)
    }

    // State and actions the room's helpers (listeners, fragments, callbacks) read and call.
    @JvmField var askTimerMillis: Long = 0L
    @JvmField var askTimerRunning = false
    @JvmField var hasNewQuestion = false
    @JvmField var questionedCount: Long = 0L
    @JvmField var lastSelectTime: Long = 0L
    @JvmField var lastUpdateTime: Long = 0L
    @JvmField var updating = false
    /**
     * Follows isDestroyed of the activity.
     */
    val destroyed: Boolean get() = isDestroyed
    /** The screen is still showing: neither finishing nor destroyed. */
    val isActive: Boolean get() = !isFinishing && !isDestroyed
    /** The room's live runs on IVS (the stream lags the room document, so mode changes wait for it). */
    val isLiveActive: Boolean get() = isRtmp
    /**
     * Another name for isLiveActive, and so for isRtmp.
     */
    val isLiveRunning: Boolean get() = isLiveActive
    val circleViewModel: CircleViewModel get() = viewModel
    fun circleViewModel(): CircleViewModel = viewModel
    /**
     * Java callers see this as requireViewModel.
     */
    @JvmName("requireViewModel")
    fun getViewModel(): CircleViewModel = viewModel
    var starFragment: CircleStarChatFragment?
        get() = starChatFragment
        set(value) { starChatFragment = value }
    var liveHostFragment: BaseCircleLiveFragment?
        get() = liveFragment
        set(value) { liveFragment = value }
    var chatClient: SdkClient?
        get() = liveSession
        set(value) { liveSession = value }
    val history: ArrayList<File> get() = historyFiles
    /** The bluetooth permissions a live participant asks for (resultLauncher). */
    val emoticonTabs: Array<String> get() = bluetoothPermissions
    val resultLauncher: ActivityResultLauncher<Array<String>> get() = startForResultLauncher
    val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> get() = editResultLauncher
    val imagePickerLauncher: ActivityResultLauncher<Intent> get() = permissionLauncher

    /** The keyboard height last measured in this orientation (800 px until one is measured). */
    fun getKeyboardHeight(context: Context): Int =
        PreferenceHelper.getPreferences(context).getInt(
            if (AppUtils.isLandscape(this)) "KEY_LANDSCAPE_KEYBOARD_HEIGHT" else "KEY_KEYBOARD_HEIGHT", 800
        )

    // The overlays over a live, under the names the live fragments use.
    fun onLimitReached(limitType: CircleLimitType, show: Boolean, color: Int? = null) = updateLiveOverlay(limitType, show, color)
    /**
     * These aliases forward to updateLiveOverlay. Those without a color parameter never change the
     * network alert's colour.
     */
    fun updateLimitState(limitType: CircleLimitType, show: Boolean) = updateLiveOverlay(limitType, show)
    fun showLimitAlert(limitType: CircleLimitType, show: Boolean, color: Int? = null) = updateLiveOverlay(limitType, show, color)
    fun showLimitNotice(limitType: CircleLimitType, show: Boolean, color: Int? = null) = updateLiveOverlay(limitType, show, color)
    fun showLimitState(limitType: CircleLimitType, show: Boolean) = updateLiveOverlay(limitType, show)
    fun applyLimit(limitType: CircleLimitType, show: Boolean) = updateLiveOverlay(limitType, show)
    fun showProgress(limitType: CircleLimitType, show: Boolean) = updateLiveOverlay(limitType, show)

    /**
     * Hides every limit overlay. The live alert's text is cleared as well, since alertText
     * defaults to null.
     */
    fun hideLiveOverlays() {
        for (type in CircleLimitType.values()) updateLiveOverlay(type, false)
    }

    /** Shows the header again and drops a pending hide of it. */
    fun resetHeaderViews() {
        // Dropping the pending hide first keeps it from hiding the header right after it is shown.
        handler.removeCallbacks(hideHeaderTask)
        binding.clHeader.visibility = View.VISIBLE
    }

    fun resetBottomViews() = updateBottomButtons()

    /** Lays the panels out for the live once Full mode is set up. */
    fun onLiveFullModeShown() {
        // Posted, so it runs on a later main-loop turn after applyMode has returned.
        handler.post(CircleActivityRunnable(this, 4))
    }

    /** Moves to another mode with the given orientation. */
    fun switchMode(mode: CircleMode, lastMode: CircleMode, orientation: Orientation) {
        // The orientation is stored before anything else, so later steps use it. Going live waits
        // for the preview answer, while other modes apply at once. Returning to chat also sends a
        // CHAT update with no live event, platform or options.
        rotationType = orientation
        // Going live asks live-prepare first; its answer (RoomPreviewHandler2) keeps the preview and applies the mode.
        if (mode == CircleMode.TypeLiveHost) viewModel.fetchCircleInfo(bookMarkItem, RoomPreviewHandler2(this, orientation, mode, lastMode))
        else {
            // Back to chat tells the server as going live does; its sync document turns the viewers to chat.
            if (mode == CircleMode.TypeChat) getViewModel().updateRoom(bookMarkItem, CircleLauncher.getCircleRoomInfo().id, "CHAT",
                CircleLauncher.getCircleBaseResponseData().chat.token, CircleLauncher.getCircleBaseResponseData().theme ?: "",
                CircleLauncher.getCircleBaseResponseData().showParticipantCount, null, null, null,
                if (rotationType == Orientation.Landscape) "LANDSCAPE" else "PORTRAIT", null)
            // Non-live modes are applied straight away.
            applyMode(mode, lastMode)
        }
    }

    /** Leaves the room: a host ends it and sees the finish screen, anyone else closes it. */
    fun exit2(deleteBuffering: Boolean) = PopEndAction(this, deleteBuffering).invoke()

    /** The back or close button of the live preview. */
    fun finishCircle() = handleLiveHostExit()

    /**
     * The room has ended: the host asks the server to finish it and shows the summary it sends
     * back; anyone else goes straight to the finish screen.
     */
    fun closeRoom(isPendingFinish: Boolean = false) {
        // A host with room info observes circleInfo and then asks the server to finish the room;
        // everyone else goes directly to the finish screen with empty times.
        if (roomType == RoomType.Star && CircleLauncher.hasCircleRoomInfo()) {
            viewModel.circleInfo.observe(this, CircleActivityObserver(this, 1))
            viewModel.deleteMessage(bookMarkItem, CircleLauncher.getCircleRoomInfo().id, null)
        } else {
            openFinishScreen("", "", isPendingFinish)
        }
    }

    /** The chat channel could not be opened: the room can't be used. */
    fun handleChannelError() = finishWithTypeTwo()

    /** Signs in to the room's SDK once its info is known. */
    fun connectChat(userId: String?, token: String?) {
        // The credentials are kept for the live fragments created later in applyMode.
        this.userId = userId
        this.accessToken = token
        authenticateSdk(userId ?: "", token)
    }

    fun updateRoom(userId: String?, token: String?) = connectChat(userId, token)

    fun showRoomInfo(userId: String, token: String) = connectChat(userId, token)

    /** The room preview arrived: IVS rooms publish to its endpoint. */
    fun updateRoomHeader() {
        // Reads and writes the same field, since usePlaybackUrl is isRtmp; only the endpoint is
        // really updated.
        usePlaybackUrl = isRtmp
        endpointUrl = roomPreview?.endpoint
    }

    /** A room this host just created: the preview's publish settings and the bottom bar. */
    fun setupCreateMode() {
        updateRoomHeader()
        updateBottomButtons()
    }

    /** Drops the room's session before it is entered again. */
    fun resetCircle() {
        // The keep-alive stops and both Firestore listeners are removed and nulled, so a later
        // call to startFirestoreListeners does not leave duplicates.
        keepAliveTimer?.cancel()
        keepAliveTimer = null
        askListener?.remove()
        roomSyncListener?.remove()
        askListener = null
        roomSyncListener = null
    }

    /** Moves to the other room of the pair while this screen is still active. */
    fun switchRoom(from: Any?, to: Any?) {
        // Both arguments are ignored; the screen finishes with finishType 2.
        finishWithTypeTwo()
    }

    fun replyToMessage(messageId: String, message: String?) = sendMessage(messageId, message)

    fun updateBottomSheet(collapsed: Boolean) = setChatCollapsed(collapsed)

    /** The host gets the latest ask's question list (AskAnythingResponseHandler), a fan their own summary: question form or own question. */
    fun clickAskButton() {
        // Does nothing without room info. The host loads the creatable state and passes it to
        // AskAnythingResponseHandler; anyone else gets CircleActivityHandler code 1.
        if (!CircleLauncher.hasCircleRoomInfo()) return
        if (CircleLauncher.getCircleBaseResponseData().chat.userId == CircleLauncher.getCircleRoomInfo().creatorId)
            viewModel.loadMessages(bookMarkItem, CircleLauncher.getCircleRoomInfo().id) { app.circle2.AskAnythingResponseHandler(this)(it as AskAnythingCreatableResponse?) }
        else viewModel.markRead(bookMarkItem, CircleLauncher.getCircleRoomInfo().id, CircleActivityHandler(this, 1))
    }

    fun applyAskAnythingUserSummary(response: AskAnythingUserSummaryResponse, isAskAnything: Boolean) =
        startCountdown(response, isAskAnything)

    /** Finishes a screen that was closed while in picture-in-picture. */
    fun finishAfterPipOut() {
        // The flag is cleared before closeRoom, so the onStart and onResume calls can't close
        // twice.
        if (finishPending && !isInPictureInPictureMode) {
            finishPending = false
            closeRoom()
        }
    }

    /** Back from pause: the room's data may be stale. */
    fun onReturnFromPause() {
        // bookMarkItem must be non-null whenever room info exists.
        if (CircleLauncher.hasCircleRoomInfo()) viewModel.refreshRoom(bookMarkItem!!, CircleLauncher.getCircleRoomInfo().id)
    }

    /** Brings this screen back to the front in full size (out of picture-in-picture). */
    fun relaunchActivity() {
        relaunchInPip()
    }

    /**
     * Process-wide state shared by every room screen and its helpers. onDestroy resets roomType,
     * and usually bookMarkItem, so the next room starts clean.
     */
    companion object {
        @JvmField
        var currentStageInfo: WebStageInfo? = null
        @JvmField
        var circleRoomInfo: CircleRoomInfoResponseData? = null
        @JvmField
        var circleBaseResponseData: CircleBaseResponseData? = null
        /**
         * This is set once, when the companion is first initialised, and again each time a room
         * screen is created.
         */
        @JvmField
        var startTimeMillis: Long = System.currentTimeMillis()
        @JvmField
        val FIXED_SIZE: Int = 82
        @JvmField
        var roomType: RoomType = RoomType.Normal
        @JvmField
        var accentColor: String = "#007AFF"
        @JvmField
        var textColor: String = "#ffffff"
        @JvmField
        var bookMarkItem: BookMarkViewItem? = BookMarkViewItem(-1, "", "", "")
        /** The request code a room screen (and the create screen before it) is started with. */
        const val maxEmoticonColumns: Int = 20
        /**
         * All three names equal maxEmoticonColumns, which is 20.
         */
        const val REQ_CIRCLE_LIVE: Int = maxEmoticonColumns
        const val MAX_EMOTIONAL_COLUMN: Int = maxEmoticonColumns
        const val createCircleRequestCode: Int = maxEmoticonColumns
        /** Read only to load the class (the shrinker's class-init reads). */
        const val STABLE: Int = 0
        const val launchFlags: Int = 0

        // Second names of the fields above, as the room's helpers read them.
        var webStageInfo: WebStageInfo?
            get() = currentStageInfo
            set(value) { currentStageInfo = value }
        var stageInfo: WebStageInfo?
            get() = currentStageInfo
            set(value) { currentStageInfo = value }
        var currentWebStage: WebStageInfo?
            get() = currentStageInfo
            set(value) { currentStageInfo = value }
        var bookMarkViewItem: BookMarkViewItem?
            get() = bookMarkItem
            set(value) { bookMarkItem = value }
        var bookmarkItem: BookMarkViewItem?
            get() = bookMarkItem
            set(value) { bookMarkItem = value }
        var currentBookMark: BookMarkViewItem?
            get() = bookMarkItem
            set(value) { bookMarkItem = value }
        var bookmark: BookMarkViewItem?
            get() = bookMarkItem
            set(value) { bookMarkItem = value }
        var roomInfo: CircleRoomInfoResponseData?
            get() = circleRoomInfo
            set(value) { circleRoomInfo = value }
        var createTime: Long
            get() = startTimeMillis
            set(value) { startTimeMillis = value }
        val liveSessionTime: Long get() = startTimeMillis
        val activityType: RoomType get() = roomType
        val aClass: RoomType get() = roomType
        val memberType: RoomType get() = roomType
        val chatMode: RoomType get() = roomType
        /** The host of the open room as the stage knows it. */
        @JvmStatic
        fun getBroadCaster(): WebStageInfo? = currentStageInfo

        // The stage's button colour (background) and its text colour, under the names the
        // screens and sheets use.
        var buttonColor: String
            get() = accentColor
            set(value) { accentColor = value }
        var buttonTextColor: String
            get() = textColor
            set(value) { textColor = value }
        val primaryColor: String get() = accentColor
        val PRIMARY_COLOR: String get() = accentColor
        val secondaryColor: String get() = textColor
        val SECONDARY_COLOR: String get() = textColor
        val themeColor: String get() = accentColor
        val themeTextColor: String get() = textColor
        val defaultThemeColor: String get() = accentColor
        val DEFAULT_CIRCLE_COLOR: String get() = accentColor
        val brandColor: String get() = accentColor
        val tintColor: String get() = accentColor
        val tintTextColor: String get() = textColor
        val defaultTintColor: String get() = accentColor
        val defaultCheckColor: String get() = textColor
        val buttonPrimaryColor: String get() = accentColor
        val buttonSecondaryColor: String get() = textColor
        val buttonBackgroundColor: String get() = accentColor
        val normalColor: String get() = accentColor
        val pressedColor: String get() = textColor
        val accentTextColor: String get() = textColor
        val primarycolorforroom: String get() = accentColor
        val liveSdkAppId: String get() = accentColor
        val userID: String get() = textColor

        /** Opens a room in its plain form (CircleLauncher.start). */
        @JvmStatic
        fun start(context: FragmentActivity, bookMarkViewItem: BookMarkViewItem, stageInfo: WebStageInfo, data: CircleBaseResponseData, mode: CircleMode) =
            CircleLauncher.start(context, bookMarkViewItem, stageInfo, data, mode)
    }
}
