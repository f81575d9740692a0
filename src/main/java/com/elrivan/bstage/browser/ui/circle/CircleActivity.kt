package com.elrivan.bstage.browser.ui.circle

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.k_2
import app.ui.BaseActivity
import app.binding.CircleDetailBinding
import app.util.LocalBroadcastManagerHelper
import app.callback.BooleanCallback
import callbacks.CreateRoomCallback
import callbacks.EmptyCallback
import app.circle2.BaseCircleLiveFragment
import app.circle2.CircleActivityObserver
import app.circle2.CircleActivityRunnable
import app.circle2.CircleChatFragment
import app.circle2.CircleChatViewModel
import app.circle2.CircleEmoticonTabAdapter
import app.circle2.CircleFirestoreListener
import app.circle2.CircleKeepAliveTask
import app.circle2.CircleLauncher
import app.circle2.CircleLimitType
import app.circle2.CircleMode
import app.circle2.CirclePingTask
import app.circle2.CircleResultHandler
import app.circle2.CircleRoleHandler
import circle.CircleRoomObserver
import circle.CircleSdkCallback
import circle.CircleStarChatFragment
import app.circle2.CircleTopFragment
import app.circle2.LiveParticipantFragment
import app.circle2.Orientation
import circle.PreviewMode
import app.circle2.RoomType
import app.circle2.SdkClient
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.sendbird.android.message.BaseMessage
import contracts.MultiplePermissionsContract
import contracts.StartForResultContract
import app.tracking.AnalyticsTracker as ActivityLogger
import app.util.AesDecryptor
import app.util.AppUtils
import app.util.ViewClickAdapter
import java.text.DecimalFormat
import java.util.Random
import java.util.Timer
import kotlin.math.max

class CircleActivity : BaseActivity(),
    View.OnClickListener {
    var askData: FireStoreAskData? = null
    var isChatBlocked: Boolean = false
    var replyMessage: BaseMessage? = null
    var chatLocked: Boolean = false
    var chatExpandedFlag: Boolean = false
    var chatBarState: Int = 0
    var emoticonTabAdapter: CircleEmoticonTabAdapter? = null
    lateinit var binding: CircleDetailBinding
    var stickerListResponse: StickerListResponse? = null
    var stickerPanelHidden: Boolean = false
    var chatHeight: Int = 0
    var selectedEmoticon: EmoticonResponseData.Item? = null
    var isRoomLocked: Boolean = false
    var liveSession: SdkClient? = null
    var askAnythingCreatable: AskAnythingCreatableResponse? = null
    var itemList: List<*>? = null
    var askTimer: Timer? = null
    var askAnythingUserSummary: AskAnythingUserSummaryResponse? = null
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
    var chatToken: String? = null
    var showParticipantCount: Boolean = false
    var chatFragment: CircleChatFragment? = null
    var participantFragment: LiveParticipantFragment? = null
    var topFragment: CircleTopFragment? = null
    var starChatFragment: CircleStarChatFragment? = null
    var liveFragment: BaseCircleLiveFragment? = null
    var keepAliveTimer: Timer? = null
    var isBackground: Boolean = false
    var isReconnecting: Boolean = false
    var roomSyncListener: ListenerRegistration? = null
    var askListener: ListenerRegistration? = null
    var firestoreData: FirestoreData? = null

    val chatViewModel: CircleChatViewModel by viewModels()
    val lock = Any()
    val items = ArrayList<Any>()
    val isTablet = true
    var rotationType: Orientation = Orientation.None
    var currentMode: CircleMode = CircleMode.TypeChat
    var lastMode: CircleMode = CircleMode.None
    val testMessage = "\ud14c\uc2a4\ud2b8 \uba54\uc138\uc9c0 \uc785\ub2c8\ub2e4."
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val activityObserver = CircleActivityObserver(this)
    var previewMode: PreviewMode = PreviewMode.ModeChange
    var selectedPosition: Int = -1
    val pendingRunnable = CircleActivityRunnable(this, 1)
    val refreshRunnable = CircleActivityRunnable(this, 2)
    val bluetoothPermissions = arrayOf(
        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH",
        "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT"
    )
    /**
     * The launchers are registered in property initialisers because registration has to happen
     * before the activity is started.
     */
    val startForResultLauncher = registerForActivityResult(StartForResultContract(), CircleResultHandler(this, 0))
    val cachedItems = ArrayList<Any>()
    var lastClickTime: Long = -1L
    val editResultLauncher = registerForActivityResult(StartForResultContract(), CircleResultHandler(this, 1))
    val permissionLauncher = registerForActivityResult(MultiplePermissionsContract(), CircleResultHandler(this, 2))

    fun setParticipantCount(count: Int) {
        val fragment = participantFragment
        if (fragment != null) {
            val format = fragment.getString(R.string.p00089)
            // The count uses digit grouping, so 12345 becomes "12,345" under comma-grouping
            // locals. The fragment text gets the formatted resource string, while the view shows
            // only the bare number.
            fragment.participantCountText = String.format(format, DecimalFormat("#,###").format(count))
            val formatted = DecimalFormat("#,###").format(count)
            fragment.binding.tvParticipantCount.text = formatted
        }
    }

    /**
     * The lastMode and previewMode parameters shadow the properties of the same name, so writes to
     * the property need "this.".
     */
    fun startLiveMode(
        lastMode: CircleMode,
        title: String?,
        coverUrl: String?,
        previewMode: PreviewMode,
        message: String?,
        isVideoChecked: Boolean?,
        isAudioChecked: Boolean?,
        callback: BooleanCallback?,
    ) {
        getViewModel().updateBookmark(bookMarkItem, EmptyCallback)
        if (previewMode == PreviewMode.Create) {
            val roomState = getViewModel().roomState
            // The observer is bound to this activity's lifecycle, so it stops receiving updates
            // once the activity is destroyed.
            roomState.observe(this, k_2(roomState, CircleRoomObserver(this, 0)))

            // Null counts as unchecked. With neither box checked an empty array is sent, and the
            // order is always VIDEO before AUDIO.
            var moreOptions: Array<String> = arrayOf<String>()
            if (isVideoChecked == true)
                moreOptions = moreOptions.plus("VIDEO")
            if (isAudioChecked == true)
                moreOptions = moreOptions.plus("AUDIO")

            // A null chatToken is sent as an empty string. Every orientation other than Landscape
            // is sent as PORTRAIT.
            getViewModel().createRoom(
                bookMarkItem,
                roomId,
                "LIVE",
                chatToken ?: "",
                showParticipantCount,
                title,
                roomOption,
                coverUrl,
                moreOptions,
                if (rotationType == Orientation.Landscape) "LANDSCAPE" else "PORTRAIT",
                CreateRoomCallback(this, message, callback)
            )

            // The broadcast goes out as soon as createRoom returns, without waiting for
            // CreateRoomCallback.
            val localIntent = Intent("bstage.browser.ACTION_FINISH_CIRCLE_CREATE")
            LocalBroadcastManagerHelper.getInstance(this).sendBroadcast(localIntent)
        } else {
            // Updating an existing room takes its id, token, theme and count flag from
            // CircleLauncher, not from this activity's fields.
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
                    title,
                    coverUrl,
                    moreOptions,
                    if (rotationType == Orientation.Landscape) "LANDSCAPE" else "PORTRAIT",
                    ViewClickAdapter(2, callback),
                )
                // After a mode change the stored mode goes back to ModeChange, so a later call
                // updates the room instead of creating one. The Create branch leaves the stored
                // mode as it is.
                this.previewMode = PreviewMode.ModeChange
                applyMode(CircleMode.TypeLiveHostStarted, lastMode)

                // Same lazy singleton pattern as AesDecryptor: the instance is created once under
                // the class lock.
                synchronized(ActivityLogger::class) {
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
                this.previewMode = PreviewMode.ModeChange
                applyMode(CircleMode.TypeLiveHostStarted, lastMode)
            }
        }
    }

    fun startTimers() {
        // Without stored room info no timer is started, because the tasks have no room to act on.
        if (!CircleLauncher.hasCircleRoomInfo())
            return

        // keepAlive
        if (roomType === RoomType.Star) {
            keepAliveTimer = Timer()
            // Star rooms ping right away and then every 3 s, unlike the randomised keep-alive for
            // other rooms.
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

    fun startFirestoreListeners() {
        // The named app must already be initialised, or Firebase.app throws.
        val firestore = Firebase.firestore(Firebase.app("secondary"))
        // Lazy creation under the class lock, so concurrent callers end up sharing one instance.
        synchronized(AesDecryptor::class.java) {
            if (AesDecryptor.instance == null) {
                AesDecryptor.instance = AesDecryptor()
            }
        }
        val decryptor = AesDecryptor.instance!!
        val decrypted = decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
        var prefix = "circle-room-ask"
        // The decrypted value picks the collection suffix. Any value other than the two matched
        // keeps the base name.
        if (decrypted == "dev") {
            prefix += "-dev"
        } else if (decrypted == "qa") {
            prefix += "-stage"
        }
        AppUtils.logError("document path = ${bookMarkItem!!.stageId}-${CircleLauncher.getCircleRoomInfo().id}", "juno")
        // The document id is stageId, a dash, then the room id. Both bookMarkItem!! calls throw if
        // the bookmark was cleared to null.
        askListener = firestore.collection(prefix)
            .document(bookMarkItem!!.stageId + "-" + CircleLauncher.getCircleRoomInfo().id)
            .addSnapshotListener(CircleFirestoreListener(this, 0))
        roomSyncListener = firestore.collection(CircleLauncher.getCircleRoomInfo().roomSyncDocument.col)
            .document(CircleLauncher.getCircleRoomInfo().roomSyncDocument.id)
            .addSnapshotListener(CircleFirestoreListener(this, 1))
    }

    fun authenticateSdk(
        endpoint: String,
        accessToken: String?,
    ) {
        // A blank endpoint skips authentication. A null liveSession also skips it without any
        // callback.
        if (endpoint.isBlank())
            return

        liveSession?.authenticate(
            endpoint,
            accessToken,
            CircleSdkCallback(this, 2),
            CircleRoleHandler(this)
        )
    }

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
                // The text is set even when hiding, so a null alertText clears it.
                binding.tvLiveAlert.text = alertText
            }

            CircleLimitType.NetworkAlert -> {
                // A null color keeps whatever background colour was set last.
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

    fun updateChatHeight() {
        // Zero means not yet computed. Once set, the value is reused for the life of this
        // activity, even if the screen size changes.
        if (chatHeight == 0) {
            AppUtils.logError("updateChatHeight chatHeight = 0", "juno")
            // Chat area takes 45% of the long screen side minus the top and bottom bars.
            val available = max(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) -
                    AppUtils.dpToPx(this, 68.0) - AppUtils.dpToPx(this, 48.0)
            // Integer maths, for example 2400 px long side at density 3: 2400 - 204 - 144 = 2052,
            // and 2052 * 45 / 100 = 923.
            chatHeight = available * 45 / 100
            AppUtils.logError("chatHeight = $chatHeight", "juno")
        }
        val fragment = chatFragment
        // The height is only applied while chat is showing. Otherwise the computed value is just
        // kept in chatHeight.
        if (fragment != null && fragment.isChatShowing()) {
            val params = binding.clChat.layoutParams as ConstraintLayout.LayoutParams
            params.height = chatHeight
            binding.clChat.layoutParams = params
        }
    }

    /**
     * These fields live on the class, not on an instance, so every CircleActivity in the process
     * shares them.
     */
    companion object {
        var currentStageInfo: WebStageInfo? = null
        var circleRoomInfo: CircleRoomInfoResponseData? = null
        var circleBaseResponseData: CircleBaseResponseData? = null
        /**
         * This is set once, when the companion is first initialised, not each time an activity is
         * created.
         */
        var startTimeMillis: Long = System.currentTimeMillis()
        val FIXED_SIZE: Int = 82
        var roomType: RoomType = RoomType.Normal
        var accentColor: String = "#007AFF"
        var textColor: String = "#ffffff"
        /**
         * Starts as a placeholder with id -1 instead of null, so the non-null assertions pass
         * before a real bookmark is assigned.
         */
        var bookMarkItem: BookMarkViewItem? = BookMarkViewItem(-1, "", "", "")
    }
}
