/*
 * Shows an open-channel chat as a bottom-anchored RecyclerView list and handles sending, history
 * loading and chat appearance. In onCreateView the view is inflated once and then reused, while
 * the adapter, layout manager and scroll listener are rebuilt each time. It then looks up the
 * Sendbird open channel named by channelUrl, observes the view model's events and registers with
 * EventBus. History and change-log queries run only once openChannel is set, and their results go
 * to handler objects that are given this fragment. Sending goes through the view model for users
 * whose metadata type is STAR and straight to the open channel for everyone else. onDestroyView
 * undoes the EventBus registration, removes the Sendbird handlers and exits the channel.
 */
package app.circle2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FadingListBinding
import app.bottomsheet.FunctionObserver
import app.callback.AdapterCallbacks
import app.circle3.CircleDialogFragment
import app.context.BrowserUtils
import app.util.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.UserReportClickLog
import app.ui.BaseFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.eventbus.EventBusAction.ImageDownLoadStatus
import com.elrivan.bstage.browser.eventbus.EventBusAction.TranslateDownLoadStatus
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.kq.R
import com.google.gson.Gson
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReplyType
import com.sendbird.android.params.MessageChangeLogsParams
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.common.MessagePayloadFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.net.URL

class CircleChatFragment : BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(), and handed to collaborators through
     * getViewModel.
     */
    private val chatViewModel: CircleViewModel by viewModels()
    /**
     * Null until assigned. While it is null, loadChangeLogs, both history loaders and the non-star
     * branch of sendMessage return without doing anything.
     */
    @JvmField var openChannel: OpenChannel? = null

    /**
     * Each history query sets this to true just before it is issued, and this class never sets it
     * back to false.
     */
    @JvmField var loadingMessages = false

    /**
     * Token passed to getMessageChangeLogsSinceToken. loadChangeLogs returns early while it is
     * null.
     */
    @JvmField var changeLogToken: String? = null

    /**
     * Assigned only in onCreateView, and only when contentView is still null. setChatType and
     * isRootVisible can run before that, so they guard against it being uninitialised.
     */
    lateinit var binding: FadingListBinding
    /**
     * Recreated on every onCreateView, so any adapter settings have to be applied again
     * afterwards, which setChatType does.
     */
    lateinit var chatAdapter: ChatAdapter
    /**
     * Must be set before onCreateView, because building the adapter reads it.
     */
    lateinit var starUserId: String
    /**
     * A blank value makes onCreateView log an error and skip entering a channel.
     */
    var channelUrl = ""

    @JvmField var autoScrollEnabled = true
    /**
     * When true, checkLastPosition(true) jumps to the last item. Tapping the new-message view sets
     * it back to true.
     */
    var atLatestPosition = true

    /**
     * Applied to the adapter and list in onCreateView through setChatType.
     */
    @JvmField var chatType = MessageType2.TypeNormal

    /**
     * Kept so that a repeated onCreateView on the reused view can remove the old listener before
     * adding a new one. Without this, scroll events would reach several listeners.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Registered when the fragment is constructed, because registerForActivityResult must be
     * called before the fragment is created. The permission result path uses it to open the
     * picker.
     */
    val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ChatActionHandler(this)
        )

    @Subscribe
    fun onEventBusTranslateDownloadAction(status: TranslateDownLoadStatus) {
        // Only acts while attached, because chatAdapter may not have been created yet.
        if (!isAdded) return
        AppUtils.logError(
            "onEventBusTranslateDownloadAction " + CircleChatFragment::class.java.name + "> " + status.status.name,
            "max"
        )
        // Only the SUCCESS status rebinds every row. Any other status is just logged.
        if (status.status == ImageDownLoadStatus.Status.SUCCESS) {
            chatAdapter.notifyDataSetChanged()
        }
    }

    fun getViewModel(): CircleViewModel {
        return chatViewModel
    }

    fun loadChangeLogs() {
        // Both a change-log token and a channel are required. If either is missing, no request is
        // made.
        val token = changeLogToken ?: return
        val channel = openChannel ?: return
        val params = MessageChangeLogsParams()
        channel.getMessageChangeLogsSinceToken(
            token,
            params,
            ChangeLogsHandler2(this, 0)
        )
    }

    // Treated as visible when the view state cannot be read
    val isRootVisible: Boolean
        get() {
            return try {
                binding.root.visibility == View.VISIBLE
            } catch (e: Exception) {
                true
            }
        }

    /**
     * Asks for up to 50 messages before ts, plus the message at ts itself because inclusive is
     * true, and none after it, in ascending order. For example, if ts is the oldest loaded
     * message's timestamp, that message comes back again along with up to 50 older ones. The
     * handler receives the params and ts to work with the result.
     */
    fun loadPreviousMessages(ts: Long) {
        val channel = openChannel ?: return
        loadingMessages = true

        val messageListParams = MessageListParams()
        messageListParams.previousResultSize = 50
        messageListParams.nextResultSize = 0
        messageListParams.reverse = false
        messageListParams.inclusive = true
        val payloadFilter = MessagePayloadFilter()
        payloadFilter.includeThreadInfo = true
        payloadFilter.includeParentMessageInfo = true
        // ALL reply types, together with thread and parent info, keep replies and their quoted
        // parents renderable.
        messageListParams.replyType = ReplyType.ALL
        payloadFilter.includeMetaArray = true
        messageListParams.messagePayloadFilter = payloadFilter

        channel.getMessagesByTimestamp(
            ts,
            messageListParams,
            MessageQueryHandler(this, messageListParams, ts)
        )
    }

    /**
     * Asks for up to 100 messages after ts, in ascending order. Every other setting, including the
     * result size before ts, inclusiveness and the payload filter, stays at the MessageListParams
     * defaults, so no thread, parent or meta-array info is requested here.
     */
    fun loadNextMessages(ts: Long) {
        val channel = openChannel ?: return
        loadingMessages = true

        val messageListParams = MessageListParams()
        messageListParams.nextResultSize = 100
        messageListParams.reverse = false
        channel.getMessagesByTimestamp(
            ts,
            messageListParams,
            MessagesByTimestampHandler(this, messageListParams, 0)
        )
    }


    /**
     * Does nothing but log when isScroll is false. Otherwise it first follows the newest message
     * if the user is at the latest position. Then, once scrolling is idle, it shows cvContainer
     * only when the last list item is not fully visible.
     */
    fun checkLastPosition(isScroll: Boolean) {
        AppUtils.logError("checkLastPosition => $atLatestPosition || $isScroll", "max")
        if (!isScroll) return
        if (atLatestPosition) {
            binding.rvList.adapter?.let {
                val position = it.itemCount - 1
                binding.rvList.scrollToPosition(position)
            }
        }
        if (!isAdded) return
        if (binding.rvList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            (binding.rvList.layoutManager as? LinearLayoutManager)?.let {
                val lastCompletelyVisibleItemPosition = it.findLastCompletelyVisibleItemPosition()
                // For example, with 30 items and the last fully visible position at 27, 29 > 27
                // shows the container, while a last fully visible position of 29 hides it. An
                // empty list with position -1 gives -1 > -1, so the container is hidden.
                val bottomRevealVisibility = chatAdapter.currentList.size - 1 > lastCompletelyVisibleItemPosition
                binding.cvContainer.isVisible = bottomRevealVisibility
            }
        }

    }

    /**
     * text is the typed text, message is the message being replied to (or null), and data is the
     * chosen emoticon (or null).
     */
    fun sendMessage(text: String, message: BaseMessage?, data: EmoticonResponseData.Item?) {
        if (!isAdded) return

        // starType can only be "TEXT" or null, so the branch below is taken exactly when the
        // current user's metadata "type" is "STAR".
        val starType = if (SendbirdChat.currentUser?.metaData?.get("type") == "STAR") {
            "TEXT"
        } else null
        if (starType == "TEXT") {
            // For a star user with an emoticon, the trimmed text plus the emoticon's img and webp
            // are serialised to JSON and sent through the view model's sendSticker. This requires
            // CircleActivity.bookMarkItem to be set.
            if (data != null) {
                val gson = Gson()

                val emoticonMessage = EmoticonMessageData(text.trim(), EmoticonMessageData.Item(data.img, data.webp))
                val emoticonData =
                    gson.toJson(emoticonMessage)
                getViewModel().sendSticker(
                    CircleActivity.bookMarkItem!!,
                    data.id,
                    ResendMessageAction(
                        this,
                        emoticonData,
                        "EMOTICON",
                        message
                    )
                )
            } else {
                // Plain star text is sent untrimmed through the view model, with the circle room
                // id, "TEXT" and the reply target.
                getViewModel().sendMessage(
                    CircleActivity.bookMarkItem,
                    CircleLauncher.getCircleRoomInfo().id,
                    text,
                    "TEXT",
                    message,
                    false
                )
            }
        } else {
            // The non-star path builds UserMessageCreateParams from the trimmed text, so it needs
            // an open channel.
            if (openChannel == null) return
            val textMsg = UserMessageCreateParams()
            textMsg.customType = "TEXT"
            textMsg.message = text.trim()
            // Check if replying to a message
            message?.let {
                textMsg.parentMessageId = it.messageId
            }
            // For an emoticon, the message body is replaced with the JSON payload and the custom
            // type becomes EMOTICON. The params are handed to SendMessageCallback after
            // sendSticker rather than being sent to the channel here.
            if (data != null) {
                val gson = Gson()
                val emoticonMessage = EmoticonMessageData(text.trim(), EmoticonMessageData.Item(data.img, data.webp))
                val emoticonData =
                    gson.toJson(emoticonMessage)
                textMsg.message = emoticonData
                textMsg.customType = "EMOTICON"

                getViewModel().sendSticker(
                    CircleActivity.bookMarkItem!!,
                    data.id,
                    SendMessageCallback(this, textMsg)
                )
            } else {
                // Send the message directly to the open channel
                openChannel?.sendUserMessage(
                    textMsg,
                    com.sendbird.android.channel.i_2(this, 8)
                )
            }
        }
    }

    /**
     * Always records the type. The list and adapter are only changed once they exist, so a call
     * before onCreateView just stores the type, and onCreateView applies it later.
     */
    fun setChatType(chatType: MessageType2){
        this.chatType = chatType
        if (::chatAdapter.isInitialized) {
            chatAdapter.bubbleType = chatType
        }
        when(chatType) {
            MessageType2.TypeDark -> {
                if (::binding.isInitialized) {
                    // 20 dp rounded to pixels. For example, density 2.75 gives 55 + 0.5 = 55.5,
                    // which becomes 55 px. Both styled types use the same fade length.
                    val fadingEdgeLength =
                        (20 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
                    binding.rvList.setFadingEdgeLength(fadingEdgeLength)
                }
                if (::chatAdapter.isInitialized) {
                    // The dark style uses dark-mode text colours and a faint white card
                    // background, while the normal style mirrors it with light-mode colours and a
                    // black card.
                    chatAdapter.monitorBgColorRes = R.color.always_lightgrey030_a
                    chatAdapter.monitorTextColorRes = R.color.dark_mode_text_tertiary_a

                    chatAdapter.starBgColorRes = R.color.always_lightgrey030_a
                    chatAdapter.starTextColorRes = R.color.dark_mode_text_tertiary_a

                    chatAdapter.primaryTextColorRes = R.color.dark_mode_text_primary_a
                    chatAdapter.quaternaryTextColorRes = R.color.dark_mode_text_tertiary_a
                    chatAdapter.nameColorRes = R.color.dark_mode_text_primary_a
                    chatAdapter.secondaryTextColorRes = R.color.dark_mode_text_secondary_a

                    chatAdapter.parentTextColorRes = R.color.dark_mode_text_quaternary_a
                    chatAdapter.cardBackgroundColorRes = R.color.always_white006_a
                    // Rebinding every row is needed because visible rows keep their old colours
                    // until they are bound again.
                    chatAdapter.notifyDataSetChanged()
                }
            }
            MessageType2.TypeNormal -> {
                if (::binding.isInitialized) {
                    val fadingEdgeLength =
                        (20 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
                    binding.rvList.setFadingEdgeLength(fadingEdgeLength)
                }
                if (::chatAdapter.isInitialized) {
                    chatAdapter.monitorBgColorRes = R.color.always_lightgrey030_a
                    chatAdapter.monitorTextColorRes = R.color.light_mode_text_tertiary_a

                    chatAdapter.starBgColorRes = R.color.always_lightgrey030_a
                    chatAdapter.starTextColorRes = R.color.light_mode_text_tertiary_a

                    chatAdapter.primaryTextColorRes = R.color.light_mode_text_primary_a
                    chatAdapter.quaternaryTextColorRes = R.color.light_mode_text_tertiary_a
                    chatAdapter.nameColorRes = R.color.light_mode_text_primary_a
                    chatAdapter.secondaryTextColorRes = R.color.light_mode_text_secondary_a

                    chatAdapter.parentTextColorRes = R.color.light_mode_text_quaternary_a
                    chatAdapter.cardBackgroundColorRes = R.color.always_black006_a
                    chatAdapter.notifyDataSetChanged()
                }
            }
            else -> {}
        }
    }


    /**
     * INVISIBLE keeps the list's layout space, unlike GONE.
     */
    fun setRootVisibility(show: Boolean) {
        if (show) {
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.INVISIBLE
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.viewNewMessage -> {
                // Marking the position as latest makes later checkLastPosition calls keep
                // following new messages.
                atLatestPosition = true
                binding.rvList.scrollToPosition(chatAdapter.itemCount - 1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept in contentView and reused when the view is created again.
        if (contentView == null) {
            binding = FadingListBinding.inflate(inflater, container, false)
            // Taps on cvContainer go to onClick.
            binding.cvContainer.setOnClickListener(this)
            contentView = binding.root
        }

        chatAdapter = ChatAdapter(
            requireActivity(),
            starUserId,
            ChatActionHandler(this),
            ChatActionHandler(this),
            AdapterCallbacks(5)
        )
        // Must come after the adapter is created, because the colour settings go onto the new
        // adapter.
        setChatType(chatType)
        binding.rvList.adapter = chatAdapter
        // No item animator, so rows change without animation.
        binding.rvList.itemAnimator = null
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            // Anchors the content to the bottom, so the newest messages sit at the bottom of the
            // list.
            stackFromEnd = true
        }
        binding.rvList.layoutManager = layoutManager
        scrollListener?.let { binding.rvList.removeOnScrollListener(it) }
        val listener = ChatScrollListener(0, layoutManager, this)
        scrollListener = listener
        binding.rvList.addOnScrollListener(listener)

        val url = channelUrl
        // The channel is looked up asynchronously, and the result goes to OpenChannelEnterHandler,
        // which is given this fragment.
        if (isAdded) {
            if (url.isBlank()) {
                AppUtils.logError("sendbird>>error: Channel url null", "max")
            } else {
                AppUtils.logError("sendbird>>enterChannel user = " + SendbirdChat.currentUser, "max")
                OpenChannel.getChannel(url, OpenChannelEnterHandler(this, 0))
            }
        }

        // Tied to viewLifecycleOwner, so observation ends when the view is destroyed.
        getViewModel().event.observe(
            viewLifecycleOwner,
            FunctionObserver(3, ChatFragmentActions(this, 1))
        )

        try {
            // EventBus throws if this subscriber is already registered, for example when the view
            // is recreated. The catch ignores that error.
            EventBus.getDefault().register(this)
        } catch (t: Throwable) {
        }

        return contentView
    }

    override fun onDestroyView() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (t: Throwable) {

        }
        super.onDestroyView()
        // Remove the ConnectionHandler registered under this ID
        SendbirdChat.removeConnectionHandler("connection_handler_id")

        // Remove the ChannelHandler registered under this ID
        SendbirdChat.removeChannelHandler("channel_handler_id")
        // Turns back on the auto background detection that the permission path switches off before
        // opening the picker.
        if (SendbirdChat.isInitialized) SendbirdChat.setAutoBackgroundDetection(true)
        openChannel?.exit(NoOpCompletionHandler())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only answers request code 10001 with a non-empty result array.
        if (requestCode == 10001 && grantResults.isNotEmpty()) {
            // Check if permission is granted
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                if (SendbirdChat.isInitialized) SendbirdChat.setAutoBackgroundDetection(false)
                // Opens a picker for images and videos through imagePickerLauncher.
                BrowserUtils.launchImagePicker(
                    "image/* video/*",
                    imagePickerLauncher,
                    requireContext()
                )
            } else {
                // Permission denied
                // Check if the user denied the permission before
                val shouldShowRationale = shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Requests again with the same code, so its result comes back through this method.
                if (shouldShowRationale) {
                    // Denied before, request the permission again
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        10001
                    )
                } else {
                    // Permanently denied, do not request permission again
                    val activity = requireActivity()
                    val root = binding.root
                    // The "Permission Denied" message is skipped only while a CircleActivity is in
                    // picture-in-picture mode. Any other host always shows it.
                    var isPipMode = false
                    if (activity is CircleActivity) {
                        isPipMode = activity.isInPictureInPictureMode
                    }
                    if (!isPipMode) {
                        EventTracker.showMessage(root, "Permission Denied")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used as the left and top bounds of the lock icon.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun reportUser(circleChatFragment: CircleChatFragment, data: ChatData) {
            // Creates the logger instance lazily, under a lock on the class.
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val activityLog = ActivityLogger.instance!!
            val cacheUrl = CircleActivity.bookMarkItem?.url

            val host = try {
                val url = URL(cacheUrl ?: "")
                "${url.protocol}://${url.host}"
            } catch (e: Exception) {
                ""
            }
            val circleRoomInfo = CircleLauncher.getCircleRoomInfo()
            val stageInfo = CircleActivity.currentStageInfo
            val logData = app.tracking.EventTracker.setEvent(
                SendData(), "userReport", "SPACE"
            ).addProps(
                UserReportClickLog(
                    circleRoomInfo,
                    stageInfo
                )
            )
            // Without stage info, the from and corporationId fields are left as they are. With it,
            // null parts become "".
            stageInfo?.let {
                logData.from = com.android.billingclient.api.a_2.f(
                    logData,
                    it.stageInfo.stageId ?: "",
                    it
                ) ?: ""
                logData.corporationId = it.corporationId ?: ""
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            logger.sendLog(
                com.android.billingclient.api.a_2.p(logger, host, "/")
                    .append(activityLog.logPath).toString(),
                logData
            )
            // Shown in the child fragment manager under the tag "dialog_circle".
            CircleDialogFragment.newInstance(
                circleChatFragment.getString(R.string.p00396),
                null,
                circleChatFragment.getString(R.string.p00397),
                false,
                ChatMessageAction2(circleChatFragment, data, 0)
            ).show(circleChatFragment.childFragmentManager, "dialog_circle")
        }

        @JvmStatic
        fun applyLockState(circleChatFragment: CircleChatFragment, isChatLocked: Boolean) {
            val activity = circleChatFragment.requireActivity()
            if (activity !is CircleActivity) return
            activity.isChatDisabled = isChatLocked
            activity.hideHeaderTask.run()

            if (isChatLocked) {
                val lockIcon =
                    activity.getDrawable(R.drawable.ic_circle_chat_lock)
                // setCompoundDrawables does not size the drawable itself, so its bounds are set
                // here to its intrinsic size.
                lockIcon?.setBounds(
                    DEFAULT_VALUE,
                    DEFAULT_VALUE,
                    lockIcon.intrinsicWidth,
                    lockIcon.intrinsicHeight
                )
                lockIcon?.setTintList(
                    ColorStateList.valueOf(
                        activity.getColor(R.color.mode_text_quaternary)
                    )
                )

                activity.binding.etInput.setCompoundDrawables(lockIcon, null, null, null)
                val density = activity.resources.displayMetrics.density
                activity
                    .binding
                    .etInput
                    .compoundDrawablePadding =
                    (8 * density + 0.5f).toInt()
                activity.binding.etInput.setHint(R.string.p00142)
                activity.binding.etInput.setText("")
                activity.binding.etInput.isEnabled = false
                activity.binding.ibEdit.visibility = View.INVISIBLE
            } else {
                // Unlocking removes the icon and its padding, restores the hint, clears any text
                // and re-enables input. The edit button shows only when the sticker panel is not
                // hidden.
                activity
                    .binding
                    .etInput
                    .setCompoundDrawables(null, null, null, null)
                activity.binding.etInput.compoundDrawablePadding = 0
                activity.binding.etInput.setHint(R.string.p00092)
                activity.binding.etInput.setText("")
                activity.binding.etInput.isEnabled = true
                if (activity.stickerPanelHidden) {
                    activity.binding.ibEdit.visibility = View.INVISIBLE
                } else {
                    activity.binding.ibEdit.visibility = View.VISIBLE
                }
            }
        }

    }

}
