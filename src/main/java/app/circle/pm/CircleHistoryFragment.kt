package app.circle.pm

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchBinding
import app.bottomsheet.FunctionObserver
import app.circle2.CircleHistoryAdapter
import app.listeners.DispatchListener
import app.ui.BaseBindingFragment
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import kotlinx.coroutines.launch

/**
 * The private-message room's history (PrivateHistoryActivity): the pops of the room's
 * star, paged newest first from offline-rooms/{hosts|participants}/messages/{message}/circle-items.
 * Its callers also know it as CirclePrivateMessageFragment. A video row asks for the item again
 * (CircleHistoryHandler) and opens the player through onScrollListener once its video is COMPLETE.
 * The host activity sets liveCircleItem, stageInfo and privateMessageItem before the commit.
 */
class CircleHistoryFragment : BaseBindingFragment<SearchBinding>(R.layout.fragment_circle_history) {

    val circleHistoryViewModel by viewModels<PrivateMessageViewModel>()
    val viewModel: PrivateMessageViewModel get() = circleHistoryViewModel

    lateinit var circleStarChatAdapter: CircleHistoryAdapter
    val chatAdapter: CircleHistoryAdapter get() = circleStarChatAdapter

    var liveCircleItem: LiveCirclesRoomDataItem? = null
    val liveRoomData: LiveCirclesRoomDataItem? get() = liveCircleItem
    var stageInfo: WebStageInfo? = null
    var privateMessageItem: CirclePrivateMessageItem? = null

    /** Called with "header" when the header's back button is pressed (the activity finishes). */
    var onLoadListener: ((Any?) -> Any?)? = null

    /** Called with a COMPLETE video item and its DRM token (the activity opens the player). */
    var onScrollListener: ((Any?, Any?) -> Any?)? = null

    var hasMore = false
    var nextPageToken: String? = null

    /** True while a page request is out. */
    var sending = false

    /** Set once the screen has been closed for an error, so it finishes only once. */
    var translateEnabled = false

    /**
     * A STAR who created the room, or a MONITOR, reads the hosts' side of the room; everyone else
     * the participants' side.
     */
    fun isStarOrMonitor(): Boolean {
        val user = stageInfo?.user ?: return false
        return (user.type == "STAR" && user.id == liveCircleItem?.creator?.id) || user.type == "MONITOR"
    }

    override fun onCreateView() {
        applyStatusBarPadding(binding.toolbarLayout)

        circleStarChatAdapter = CircleHistoryAdapter(
            requireActivity(),
            liveCircleItem?.creator,
            DispatchListener(this, 10),
            CircleHistoryHandler(this),
            ShowPopupAction(this),
        )
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.stackFromEnd = true
        // Position 0 (the newest pop) is drawn at the bottom; older pages are added above.
        layoutManager.reverseLayout = true
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = circleStarChatAdapter
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(HistoryPager(this))

        val creator = liveCircleItem?.creator
        binding.emptyText.text = AppUtils.getCreatorName(requireContext(), creator)
        binding.resultText.text = AppUtils.getCreatorName(requireContext(), creator)
        Glide.with(this).load(creator?.avatarImgPath).into(binding.profileImage)

        binding.backButton.setOnClickListener(ToolbarMenuClickListener(this, 0))
        binding.clearButton.setOnClickListener(ToolbarMenuClickListener(this, 1))

        viewModel.themeLiveData.observe(viewLifecycleOwner, FunctionObserver(11, HistoryLoadedLambda(this)))
        viewModel.unreadCountLiveData.observe(viewLifecycleOwner, FunctionObserver(11, HistoryVideoCompleteLambda(this)))
        viewModel.errorLiveData.observe(viewLifecycleOwner, FunctionObserver(11, CircleActionHandler(this, 1)))

        // A recreated view starts again from the first page.
        hasMore = false
        nextPageToken = null
        requestHistory(null)
        updateTranslateIcon()
    }

    /** Asks for the page after token (null: the first page); the answer reaches HistoryLoadedLambda. */
    fun requestHistory(token: String?) {
        val bookMark = CircleActivity.bookMarkItem ?: return
        val circleId = liveCircleItem?.id ?: return
        sending = true
        val sender = CircleMessageSender(viewModel, bookMark, circleId, privateMessageItem?.id ?: "", token ?: "", isStarOrMonitor())
        viewModel.viewModelScope.launch { sender.send() }
    }

    fun updateTranslateIcon() {
        val context = requireContext()
        val translate = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getBoolean("KEY_USE_TRANSLATE", false)
        binding.clearButton.imageTintList = null
        binding.clearButton.setImageResource(if (translate) R.drawable.ic_translate_chat_on else R.drawable.ic_translate_chat_off)
    }

    /** Asks for the next page when the oldest loaded row (the top) comes into view. */
    class HistoryPager(private val fragment: CircleHistoryFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val last = layoutManager.findLastVisibleItemPosition()
            if (!fragment.sending && fragment.hasMore && last >= fragment.chatAdapter.itemCount - 2) {
                fragment.requestHistory(fragment.nextPageToken)
            }
        }
    }
}
