/*
 * Shows messages that the listed sender IDs posted in one open chat channel, in a RecyclerView
 * driven by an endless-scroll data observer, with an ask button that carries a countdown label.
 * onCreateView inflates the layout only once and reuses it. Each time it runs, it builds a fresh
 * adapter, scroll observer and scroll listener, then looks up the channel by its URL. The load
 * methods do nothing until openChannel is set. Messages are fetched around a timestamp in either
 * direction, and change logs from a stored token, with each result going to its own handler
 * object. onDestroyView removes the fixed-ID chat handlers and turns background detection back on.
 */
package app.circle2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.y_2
import app.binding.EmptyListBaseBinding
import app.context.BrowserUtils
import app.util.EventTracker
import app.paging.EndlessScrollListener
import app.ui.BaseFragment
import app.util.AppUtils
import app.view.clickAnimation
import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.message.ReplyType
import com.sendbird.android.params.MessageChangeLogsParams
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.params.common.MessagePayloadFilter
import com.sendbird.android.user.query.OperatorListQuery
import app.job.w_2
import n9.f_2
import org.greenrobot.eventbus.Subscribe

class CircleStarChatFragment : BaseFragment() {
    /**
     * Inflated only on the first onCreateView; later calls reuse the same binding through
     * contentView.
     */
    lateinit var binding: EmptyListBaseBinding

    /**
     * loadPreviousMessages and loadNextMessages return at once while this is null.
     */
    var openChannel: OpenChannel? = null

    lateinit var circleStarChatAdapter: CircleStarChatAdapter
    lateinit var recyclerObserver: EndlessScrollListener
    /**
     * Set to true at the start of each timestamp load.
     */
    @JvmField var isLoadingMessages: Boolean = false
    /**
     * Kept so the next onCreateView can remove it before adding a new one, because the reused
     * RecyclerView would otherwise collect duplicate listeners.
     */
    private var starScrollListener: y_2? = null

    companion object {
        const val DEFAULT_MODE = 0

        /** The star's chat on channelUrl in the room's theme colour (the star is the room's creator, see starUserId). */
        @JvmStatic
        fun newInstance(creatorId: String?, channelUrl: String?, themeColor: String) = CircleStarChatFragment().apply {
            // A null URL becomes empty, which onCreateView treats as blank, so it only logs and
            // never fetches a channel.
            this.channelUrl = channelUrl ?: ""
            this.themeColor = themeColor
        }
    }

    /**
     * Registered in a property initializer because AndroidX requires activity-result launchers to
     * be registered before the fragment is created.
     */
    private val filePickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MessageListener(this)
        )

    private val viewModel by viewModels<CircleViewModel>()

    /**
     * While this is null, loadChangeLogs does nothing.
     */
    @JvmField var changelogToken: String? = null

    var channelUrlArg: String? = null
    var channelUrl: String = ""
    var themeColor: String = ""

    @JvmField var isBottomPaddingEnabled: Boolean = true

    /**
     * The same list instance is passed as the sender filter to both timestamp loads, so changes to
     * it affect later requests.
     */
    @JvmField val senderUserIds = arrayListOf<String>()

    /** The room's star (its creator): the one sender when the channel has no operators. */
    val starUserId: String get() = CircleLauncher.getCircleRoomInfo().creator.id ?: ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The click animation and the empty text, formatted with the room creator's nickname, are
        // set up only when the view is first inflated.
        if (contentView == null) {
            binding = EmptyListBaseBinding.inflate(inflater, container, false)

            binding.askFloatingLayout.clickAnimation(app.browser.callbacks.ActionHandler(this, 11))

            binding.emptyText.text = getString(R.string.p00090).format(
                CircleLauncher.getCircleRoomInfo().creator.nickname
            )

            contentView = binding.root
        }

        circleStarChatAdapter = CircleStarChatAdapter(
            requireContext(),
            MessageListener(this),
            MessageListener(this),
            ImageSendHandler(this)
        )
        binding.recyclerList.adapter = circleStarChatAdapter
        // With no item animator, item changes from refreshList are drawn in place rather than
        // animated.
        binding.recyclerList.itemAnimator = null

        recyclerObserver = EndlessScrollListener(
            binding.recyclerList,
            circleStarChatAdapter,
            false,
            1
        )

        // The scroll observer also watches adapter data changes.
        circleStarChatAdapter.registerAdapterDataObserver(recyclerObserver)

        starScrollListener?.let { binding.recyclerList.removeOnScrollListener(it) }
        binding.recyclerList.addOnScrollListener(
            y_2(this, 2).also { starScrollListener = it }
        )

        // isBlank covers both the empty default and whitespace-only URLs.
        if (channelUrl.isBlank()) {
            AppUtils.logError("sendbird>star>error: Channel url null", "max")
        } else {
            OpenChannel.getChannel(
                channelUrl,
                OpenChannelEnterHandler(this, 1)
            )
        }

        // The shared instance is created under a class lock if it is missing, and any Throwable is
        // swallowed so view creation still returns.
        try {
            synchronized(f_2::class.java) {
                if (w_2.e == null) {
                    w_2.e = f_2()
                }
            }
            val eventBus = w_2.e
            eventBus!!.b(this)
        } catch (e: Throwable) {
        }

        return contentView
    }

    /**
     * Requests up to 50 messages strictly before timestamp (inclusive is false), oldest first,
     * with thread, parent-message and meta-array data for every reply type. MessageQueryHandler
     * receives the timestamp and the params.
     */
    fun loadPreviousMessages(timestamp: Long) {
        if (openChannel == null) return
        isLoadingMessages = true

        val params =
            MessageListParams().apply {
                senderUserIds = this@CircleStarChatFragment.senderUserIds
                previousResultSize = 50
                nextResultSize = 0
                reverse = false
                inclusive = false
                val filter = MessagePayloadFilter().apply {
                    includeThreadInfo = true
                    includeParentMessageInfo = true
                }
                replyType = ReplyType.ALL
                // This sets a flag on the same filter object assigned to messagePayloadFilter on
                // the next line.
                filter.includeMetaArray = true
                messagePayloadFilter = filter
            }

        openChannel?.getMessagesByTimestamp(
            timestamp, params,
            MessageQueryHandler(timestamp, this, params)
        )
    }

    /**
     * Requests up to 100 messages after timestamp, oldest first. It sets no payload filter and
     * leaves the other options at their defaults.
     */
    fun loadNextMessages(timestamp: Long) {
        if (openChannel == null) return
        isLoadingMessages = true

        val params = MessageListParams().apply {
            senderUserIds = this@CircleStarChatFragment.senderUserIds
            nextResultSize = 100
            reverse = false
        }

        openChannel?.getMessagesByTimestamp(
            timestamp, params,
            MessagesByTimestampHandler(this, params, 1)
        )
    }

    fun loadChangeLogs() {
        if (changelogToken == null) {
            return
        }

        // The elvis fallback is still needed because a mutable property cannot be smart-cast after
        // the null check.
        openChannel?.let { _openChannel ->
            _openChannel.getMessageChangeLogsSinceToken(
                changelogToken ?: "",
                MessageChangeLogsParams(),
                ChangeLogsHandler(this, 0)
            )
        }
    }

    @Subscribe
    fun onEventBusTranslateDownloadAction(status: EventBusAction.TranslateDownLoadStatus) {
        // Skips the event when the fragment is not attached, since the adapter and views may not
        // be usable.
        if (!isAdded) {
            return
        }

        var msg =
            "onEventBusTranslateDownloadAction ${CircleStarChatFragment::class.java.name}> ${status.status.name}"

        AppUtils.logError(msg, "max")

        if (status.status == EventBusAction.ImageDownLoadStatus.Status.SUCCESS) {
            circleStarChatAdapter.notifyDataSetChanged()
        }
    }

    fun scrollToLatest() {
        if (!isAdded) {
            return
        }

        // The last item's position is itemCount minus one; for example, 12 items scroll to
        // position 11.
        val latestChat = circleStarChatAdapter.itemCount
        binding.recyclerList.scrollToPosition(latestChat - 1)
    }

    fun setTimeLabel(timeString: String, isCooltimeProgress: Boolean) {
        binding.askTimerText.text = timeString

        // The dot shows only during the cooltime. The floating layout is made visible in every
        // case.
        if (isCooltimeProgress) {
            binding.askDot.visibility = View.VISIBLE
        } else {
            binding.askDot.visibility = View.GONE
        }

        binding.askFloatingLayout.visibility = View.VISIBLE
    }

    fun removeAskingChat() {
        val list = circleStarChatAdapter.chatItems

        // The empty state is checked against chatItems before any pending item is removed.
        if (list.size <= 0) {
            binding.emptyLayout.visibility = View.VISIBLE
        }

        val remove = circleStarChatAdapter.pendingMessages

        // Only the first pending item with askAnswering true is removed.
        val index = remove.indexOfFirst {
            it.askAnswering == true
        }

        if (index != -1) {
            remove.removeAt(index)
            circleStarChatAdapter.refreshList()
        }

        // Set on every call, whether or not an item was removed.
        recyclerObserver.loading = true
    }

    fun removeFileMessage(filePath: String) {
        val pendingMessages = circleStarChatAdapter.pendingMessages

        // Items without file data compare as an empty path. Only the first match is removed.
        val index = pendingMessages.indexOfFirst { chatData ->
            val sendingPath = chatData.fileMessageData?.item?.url ?: ""

            sendingPath == filePath
        }

        if (index != -1) {
            pendingMessages.removeAt(index)
            circleStarChatAdapter.refreshList()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10001 -> {
                // An empty grantResults, as when the request is cancelled, does nothing.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Turns off Sendbird's automatic background detection before opening the
                        // picker, so leaving the app for the picker is not handled as going to the
                        // background. onDestroyView turns it back on.
                        if (SendbirdChat.isInitialized)
                            SendbirdChat.setAutoBackgroundDetection(false)
                        BrowserUtils.launchImagePicker("image/* video/*", filePickerLauncher, requireContext())
                    } else {
                        // If a rationale should be shown, the storage permission is requested
                        // again under the same code. Otherwise a "Permission Denied" message
                        // appears, except in a CircleActivity that is in picture-in-picture mode.
                        if (shouldShowRequestPermissionRationale(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                10001)
                        } else {
                            val parentActivity = requireActivity()
                            binding.root.let {  v ->
                                if (parentActivity is CircleActivity
                                    && parentActivity.isInPictureInPictureMode) {

                                } else {
                                    EventTracker.showMessage(v, "Permission Denied")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun fetchOperatorList(listQuery: OperatorListQuery, callback: (() -> Any?)?) {
        AppUtils.logError("listQuery.hasNext = ${listQuery.hasNext}", "max")

        // Fetches one page per call. OperatorListHandler gets the query and the callback.
        listQuery.next(OperatorListHandler(this, listQuery, callback))
    }

    override fun onDestroyView() {
        try {
            synchronized(f_2::class.java) {
                if (w_2.e == null) {
                    w_2.e = f_2()
                }
            }
            val eventBus = w_2.e
            eventBus!!.c(this)
        } catch (e: Throwable) {
        }
        super.onDestroyView()

        // Remove unique identifier as a ConnectionHandler from the SendbirdChat.
        val CONNECTION_HANDLER_ID = "star_connection_handler_id"
        // Removes the handlers registered under these fixed IDs.
        SendbirdChat.removeConnectionHandler(CONNECTION_HANDLER_ID)

        val CHANNEL_HANDLER_ID = "star_channel_handler_id"
        SendbirdChat.removeChannelHandler(CHANNEL_HANDLER_ID)

        if (SendbirdChat.isInitialized)
            SendbirdChat.setAutoBackgroundDetection(true)
    }

    fun setListBottomPadding(show: Boolean) {
        if (!isAdded) {
            return
        }

        val padding = if (show) {
            // 10dp converted to pixels, rounded
            val size = (10.0 * requireContext().resources.displayMetrics.density + 0.5).toInt()
            size
        } else {
            0
        }

        // Left, top and right padding are reset to 0 as well.
        binding.recyclerList.setPadding(
            0,
            0,
            0,
            padding
        )
    }
}
