/*
 * Shows a user's locker of chat media as a three-column grid, lets them pick items and download
 * them as one batch, and logs a page view when the view is built. Download progress arrives as
 * EventBus events: each finished or failed download removes its matching wrapper from
 * selectedItems. When the selection runs empty, the screen is restored and one message reports the
 * batch result. resetUiState is the shared exit path for a finished batch and for the cancel
 * button. It clears selection flags, batchFailed and pendingCallbacks together, so the next batch
 * starts from a clean state.
 */
package app.circle.pm

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.ListProgressBinding
import app.bottomsheet.CircleCallbacks
import app.bottomsheet.FullScreenSheet
import androidx.core.graphics.ColorUtils
import app.chat.ChatMessageWrapper
import app.stream.HandlerProvider
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.BodyPopupLog
import app.ui.BaseBindingFragment
import app.util.AppUtils
import app.util.Cancelable
import app.util.GridSpacingDecoration
import app.view.setClickListener
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import org.greenrobot.eventbus.Subscribe
import java.net.URL

class PrivateLockerFragment :
    BaseBindingFragment<ListProgressBinding>(R.layout.fragment_private_locker) {

    var liveRoom: LiveCirclesRoomDataItem? = null
    /**
     * Supplies the stage and corporation data for the page-view log sent from onCreateView.
     */
    var stageInfo: WebStageInfo? = null
    var adapter: PrivateMessageAdapter2? = null
    /**
     * Passed unchanged to loadMessagesAround when more media is requested.
     */
    var isSelecting: Boolean = false
    var isShowingMedia: Boolean = false
    var viewModel: FullScreenSheet? = null
    var callback: (() -> Unit)? = null
    /**
     * Only ChatMessageWrapper entries are shown; an empty list shows the empty view instead of the
     * grid.
     */
    var items: ArrayList<Any> = arrayListOf()
    /**
     * Holds the wrappers still waiting on a download in the current batch; the event handler casts
     * every entry to ChatMessageWrapper.
     */
    val selectedItems: ArrayList<Any> = arrayListOf()
    /**
     * Cancelled and emptied in resetUiState, so nothing registered for a batch outlives it.
     */
    val pendingCallbacks: ArrayList<Cancelable> = arrayListOf()
    /**
     * Remembers a failure across events of one batch until resetUiState clears it.
     */
    private var batchFailed = false

    @Subscribe
    fun onEventBusImageDownloadAction(event: EventBusAction.ImageDownLoadStatus) {
        // binding, getString and requireActivity below all need the fragment to be attached.
        if (isAdded.not()) return
        AppUtils.logError(
            "locker.EventBusImageDown:: ${event.status} | ${event.itemId} || ${event.downUrl}",
            "max"
        )
        // Only terminal statuses count toward the batch; any other status is ignored.
        if (event.status == EventBusAction.ImageDownLoadStatus.Status.FAIL ||
            event.status == EventBusAction.ImageDownLoadStatus.Status.SUCCESS
        ) {
            val list = selectedItems
            AppUtils.logError("locker.EventBusImageDown::check, ${list.size}", "max")
            // With nothing selected there is no batch running, so the event is dropped.
            if (list.isEmpty()) return

            // This flag starts from earlier failures in the batch, so the message chosen below
            // reflects every event of the batch.
            var failed = batchFailed
            // the finished download belongs to the item with the same message id or the same file url
            val failedWrapper: ChatMessageWrapper? = list
                .filter { any ->
                    val wrapper = any as ChatMessageWrapper
                    (
                            (!event.itemId.isNullOrEmpty() && event.itemId == (wrapper.item?.originMessageId ?: wrapper.item?.id)))
                            ||
                            (!event.downUrl.isNullOrEmpty() &&
                                    (event.downUrl == wrapper.fileUrl ||
                                            event.downUrl == wrapper.previewUrl ||
                                            event.downUrl == wrapper.videoResponse?.audioServerPath
                                            ))
                }
                .firstOrNull() as ChatMessageWrapper?

            if (failedWrapper != null) {
                // firstOrNull means one event removes at most one wrapper, even if several match.
                // An event matching none leaves the list unchanged and the batch still waiting.
                list.remove(failedWrapper)
                AppUtils.logError("locker.EventBusImageDown::remove, ${list.size}", "max")
                // Only a FAIL marks the batch, so a later SUCCESS cannot clear an earlier failure.
                if (event.status == EventBusAction.ImageDownLoadStatus.Status.FAIL) {
                    failed = true
                    batchFailed = true
                }
            }
            AppUtils.logError("locker.EventBusImageDown::filter end, ${list.size}", "max")

            // Example: three items selected, events SUCCESS, FAIL, SUCCESS. The list reaches 0 on
            // the third event, with failed already true from batchFailed, so p00415 is shown
            // instead of p00220.
            if (list.size == 0) {
                if (isAdded) {
                    binding.buttonDown.isEnabled = true
                    binding.stickerProgressIndicator.visibility = View.GONE
                    binding.buttonDown.text = getString(R.string.p00414)
                    // resetUiState clears batchFailed, but failed was copied into a local above,
                    // so the message still reflects the whole batch.
                    resetUiState()
                    context?.let {
                        val message = when (failed) {
                            true -> R.string.p00415
                            else -> R.string.p00220
                        }
                        AppUtils.showIfNotInPictureInPicture(
                            it, binding.root, requireActivity().getString(message)
                        )
                    }
                }
            }
        }
    }

    fun resetUiState() {
        adapter?.let { lockerAdapter ->
            (lockerAdapter.currentList as? List<ChatMessageWrapper>)?.forEach {
                it.isSelected = false
                it.selectionMode = false
            }
        }
        adapter?.notifyDataSetChanged()
        binding.textCancel.visibility = View.GONE
        binding.buttonOther.visibility = View.VISIBLE
        binding.buttonDown.visibility = View.GONE
        binding.errorText.text = getString(R.string.p00412)
        selectedItems.clear()
        batchFailed = false
        binding.buttonDown.isEnabled = true
        binding.stickerProgressIndicator.visibility = View.GONE
        binding.buttonDown.text = getString(R.string.p00414)
        for (callback in pendingCallbacks) {
            callback.cancel()
        }
        pendingCallbacks.clear()
    }

    /**
     * Asks the item's own view model for messages around its pivotId, sorted "DESC", with next
     * inverted as the flag. PrivateMessageListUpdater gets the results. Does nothing when the
     * wrapper has no item or no view model.
     */
    fun showMediaList(item: ChatMessageWrapper, next: Boolean) {
        item.item?.let {
            AppUtils.logError("${it.id}", "showMediaList")
            isShowingMedia = true
            item.viewModel?.loadMessagesAround(
                CircleActivity.bookMarkItem,
                item.title.orEmpty(),
                isSelecting,
                it.pivotId,
                !next,
                "DESC",
                PrivateMessageListUpdater(item, this, next)
            )
        }
    }

    override fun onCreateView() {
        adapter = PrivateMessageAdapter2(
            this,
            false,
            CircleCallbacks(this, 4)
        )
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        binding.list.layoutManager = gridLayoutManager
        binding.list.adapter = adapter
        // Disabling change animations stops the cross-fade when an item is rebound in place, such
        // as when its selection toggles.
        if (binding.list.itemAnimator is SimpleItemAnimator) {
            (binding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Add item decoration for spacing
        val spacing = a_2.b(1, 2).toInt()
        val recyclerView = binding.list
        val decoration = GridSpacingDecoration(spacing)
        for (index in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(index)
        }
        recyclerView.addItemDecoration(decoration)
        if (items.size == 0) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.buttonOther.visibility = View.GONE
        } else {
            // A copy is submitted, so later changes to items do not reach the adapter's list.
            adapter?.submitMessages(ArrayList(items.filterIsInstance<ChatMessageWrapper>()), HandlerProvider.PROVIDER_11)
        }
        /**
         * scroll event
         */
        binding.list.addOnScrollListener(LockerScrollListener(this))
        binding.buttonBack.setClickListener {
            requireActivity().finish()
        }
        binding.buttonOther.setClickListener(LockerClickAction(this, 2))
        binding.textCancel.setClickListener {
            // Cancel leaves selection mode through the same reset as a finished batch.
            resetUiState()
        }
        binding.buttonDown.setClickListener(LockerClickAction(this, 4))

        val downButton = binding.buttonDown
        // One color per entry of states, matched in order, so pressed must come before enabled.
        // Example: brandColor "#FF5500" gives 0xD0FF5500 when pressed and 0xFFFF5500 when enabled
        // or disabled. parseColor throws on a string it cannot parse.
        val colors = IntArray(3)
        val brandColor = CircleActivity.brandColor
        val textColor = CircleActivity.textColor
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        colors[0] = ColorUtils.setAlphaComponent(Color.parseColor(brandColor), 208)
        colors[1] = ColorUtils.setAlphaComponent(Color.parseColor(brandColor), 255)
        colors[2] = ColorUtils.setAlphaComponent(Color.parseColor(brandColor), 255)
        downButton.backgroundTintList = ColorStateList(states, colors)
        downButton.setTextColor(Color.parseColor(textColor))

        // The shared tracker is created lazily under a class-wide lock, so concurrent callers
        // create at most one.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.sInstance == null) {
                ActivityLogger.sInstance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.sInstance!!
        val url = CircleActivity.bookMarkItem?.url
        var host = ""
        try {
            val parsedUrl = URL(url ?: "")
            host = parsedUrl.protocol + "://" + parsedUrl.host
        } catch (e: Exception) {
            // a missing or malformed url leaves the host empty
        }
        val info = stageInfo
        // Page-view event "S_POP_PO_03" under service "SPACE", with props built from the current
        // stageInfo, which may be null.
        val sendData = SendData().setTypePageView()
            .setTo_2("S_POP_PO_03")
            .setService_2("SPACE")
            .addProps(BodyPopupLog(info))
        // Origin and corporation id are filled only when stage info exists; null parts become
        // empty strings.
        if (info != null) {
            val stageId = info.stageInfo.stageId
            val from = a_2.f(sendData, stageId ?: "", info)
            sendData.setFrom_2(from ?: "")
            sendData.setCorporationId_2(info.corporationId ?: "")
        }
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.sInstance == null) {
                ActivityLogger.sInstance = ActivityLogger()
            }
        }
        val sender = ActivityLogger.sInstance
        a_2.y(a_2.p(sender, host, "/"), logger.logTarget, sender, sendData)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
