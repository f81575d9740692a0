/*
 * Shows a circle's history in a reversed RecyclerView and loads it page by page through the view
 * model's loadCircleItems. onCreateView builds the adapter and its listeners, observes the view
 * model's LiveData, resets the paging state and sends the first request with a null token. Page
 * results come back through circleItemsResult and go to CircleHistoryCallback. Translate events
 * from EventBus swap the progress bar with the translate button, and a SUCCESS event refreshes the
 * list. The translate icon follows the KEY_USE_TRANSLATE preference, except in Star rooms.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import org.greenrobot.eventbus.Subscribe

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import app.binding.SearchBinding
import app.util.PreferenceHelper
import app.util.AppUtils
import app.ui.BaseBindingFragment
import app.paging.EndlessScrollListener
import app.callback.BooleanCallback
import app.callback.FileCallback
import app.listeners.DispatchListener
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData

/**
 * Shows a circle's chat history for liveCircleItem, loaded page by page through
 * CircleViewModel. liveCircleItem must be assigned before the view is created, or the lateinit
 * access throws.
 */
class CircleHistoryFragment : BaseBindingFragment<SearchBinding>(R.layout.fragment_circle_history) {
    /**
     * The viewModels delegate creates this lazily on first access and scopes it to this fragment.
     */
    val viewModel by viewModels<CircleViewModel>()

    /**
     * Assigned in onCreateView. Because it is lateinit, any access before then throws.
     */
    lateinit var circleStarChatAdapter: CircleHistoryAdapter

    /**
     * Paging state that onCreateView resets before each first request.
     */
    var hasMore = false
    var nextPageToken: String? = null

    /** Told "header" when the header's back button is pressed. */
    var onItemSelected: ((item: Any?) -> Unit)? = null
    var onBookmarkAction: ((bookMark: BookMarkViewItem, idx: Int) -> Unit)? = null
    /** Opens a finished live's video (the item and its DRM token), when the host sets it. */
    var onVideoSelected: ((CircleHistoryItem, String) -> Unit)? = null

    var isFirstLoad = false

    lateinit var liveCircleItem: LiveCirclesRoomDataItem

    // The names the history's click handlers use for the adapter, view model and circle.
    val adapter: CircleHistoryAdapter get() = circleStarChatAdapter
    val circleHistoryViewModel: CircleViewModel get() = viewModel
    /**
     * The JVM name keeps this from clashing with the getViewModel getter that the viewModel
     * property already generates.
     */
    @JvmName("requireViewModel")
    fun getViewModel(): CircleViewModel = viewModel
    /**
     * Renamed for the same reason: the lateinit property already generates getLiveCircleItem.
     */
    @JvmName("requireLiveCircleItem")
    fun getLiveCircleItem(): LiveCirclesRoomDataItem = liveCircleItem

    @Subscribe
    fun onEventBusImageDownloadAction(imageDownLoadStatus: EventBusAction.ImageDownLoadStatus) {
        // Events delivered while the fragment is not attached to an activity are ignored.
        if (!isAdded) return
        when (imageDownLoadStatus.status) {
            EventBusAction.ImageDownLoadStatus.Status.SUCCESS -> {
            }
            EventBusAction.ImageDownLoadStatus.Status.FAIL -> {
            }
            else -> {}
        }
    }

    @Subscribe
    fun onEventBusTranslateDownloadAction(imageDownLoadStatus: EventBusAction.TranslateDownLoadStatus) {
        if (!isAdded) return

        // While LOADING, the progress bar takes the translate button's place. Every other status
        // swaps them back.
        if (imageDownLoadStatus.status == EventBusAction.ImageDownLoadStatus.Status.LOADING) {
            binding.progressBar.isVisible = true
            binding.clearButton.isVisible = false
        } else {
            binding.progressBar.isVisible = false
            binding.clearButton.isVisible = true
        }

        AppUtils.log("onEventBusTranslateDownloadAction " + CircleHistoryFragment::class.java.name + "> " + imageDownLoadStatus.status.name, "devlog")
        when (imageDownLoadStatus.status) {
            EventBusAction.ImageDownLoadStatus.Status.SUCCESS -> {
                // Only SUCCESS rebinds the rows. FAIL and the other states change only the
                // visibility above.
                circleStarChatAdapter.notifyDataSetChanged()
            }
            EventBusAction.ImageDownLoadStatus.Status.FAIL -> {
            }
            else -> {}
        }

    }

    fun requestCircleItems(circleId: String, nextPageToken: String?) {
        // Set before the call. The errorEvent or circleItemsResult observer clears it.
        isRequesting = true

        // Nothing is requested when CircleActivity.bookMarkViewItem is null, because the request
        // URL's origin is taken from it.
        viewModel.loadCircleItems(
            CircleActivity.bookMarkViewItem ?: return,
            circleId,
            nextPageToken
        )
    }

    /**
     * True from requestCircleItems until the view model reports a page result or an error.
     */
    var isRequesting = false

    override fun onCreateView() {
        applyStatusBarPadding(binding.clRoot)


        // Built here rather than at construction, because it needs the activity and
        // liveCircleItem.creator.
        circleStarChatAdapter = CircleHistoryAdapter(
            requireActivity(),
            liveCircleItem.creator,
            // A row press shows the message sheet, a video row asks for its item again (the
            // answer reaches CircleHistoryItemHandler2 through sessionState), an image opens the
            // preview sheet.
            DispatchListener(this, 10),
            BooleanCallback { CircleHistoryItemHandler(this).invoke(it as CircleHistoryItem) },
            FileCallback { invalidated, item, data ->
                ShowThemedSheet(this).invoke(invalidated as Boolean, item as CircleHistoryItem, data as FileMessageData)
            }
        )


        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.stackFromEnd = true
        // reverseLayout draws adapter position 0 at the bottom edge of the list.
        linearLayoutManager.reverseLayout = true
        binding.list.layoutManager = linearLayoutManager
        binding.list.adapter = circleStarChatAdapter
        // With no item animator, notifyDataSetChanged rebinds rows without change animations.
        binding.list.itemAnimator = null
        circleStarChatAdapter.registerAdapterDataObserver(
            EndlessScrollListener(
                binding.list,
                circleStarChatAdapter,
                true,
                2
            )
        )
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        binding.searchInput.setText(AppUtils.getCreatorName(requireContext(), liveCircleItem.creator))
        binding.resultText.setText(AppUtils.getCreatorName(requireContext(), liveCircleItem.creator))

        Glide.with(this).load(liveCircleItem.creator.avatarImgPath)
            .into(binding.profileImage)

        binding.backButton.setOnClickListener {
            // Back closes the whole hosting activity, not only this fragment.
            requireActivity().finish()
        }
        binding.clearButton.setOnClickListener {
            // Pressing the button only redraws the icon from the stored preference. No shown code
            // writes KEY_USE_TRANSLATE.
            updateTranslateIcon()
        }


        // A failed request only clears isRequesting. hasMore and nextPageToken keep their last
        // values.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            isRequesting = false
        }

        viewModel.historyItems.observe(viewLifecycleOwner) {
            circleStarChatAdapter.notifyDataSetChanged()
        }

        // Every page result, success or failure, clears isRequesting before the (token, data) pair
        // is handled.
        viewModel.circleItemsResult.observe(viewLifecycleOwner) { dataResult ->
            isRequesting = false
            CircleHistoryCallback(this, 3).invoke(dataResult)
        }
        viewModel.sessionState.observe(viewLifecycleOwner) { CircleHistoryItemHandler2(this).invoke(it) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { CircleHistoryCallback(this, 1).invoke(it) }


        // Reset on every view creation, so a recreated view reloads from the first page.
        isRequesting = false
        hasMore = false
        nextPageToken = null
        requestCircleItems(liveCircleItem.id, nextPageToken)

        // Sets the icon once the view exists, without waiting for a click.
        updateTranslateIcon()
    }

    fun updateTranslateIcon() {
        // Off when the preference has never been stored.
        val translate = PreferenceHelper.defaultPrefs(requireContext())
            .getBoolean("KEY_USE_TRANSLATE", false)
        when (CircleActivity.activityType) {
            // Star rooms keep the button's current image and tint.
            RoomType.Star -> {
            }
            else -> {
                // Clears any tint so the drawable's own colours show.
                binding.clearButton.imageTintList = null
                if (translate) {
                    binding.clearButton.setImageResource(R.drawable.ic_translate_chat_on)
                } else {
                    binding.clearButton.setImageResource(R.drawable.ic_translate_chat_off)
                }
            }
        }
    }


}
