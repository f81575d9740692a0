/*
 * Builds the question-list sheet: a header with image, title and colours; a two-column grid paged
 * by cursor and sort order; and a countdown that reposts itself every second. Paging runs through
 * fetchList, where a generation counter discards responses from before the last reset. The view
 * model is told via sendAnswer when the view opens, via sendCountdown on each live tick, and via
 * cancelAnswer when the view is destroyed, which happens right after onDismiss receives the
 * selection flag and refresh time.
 */
package app.circle.sheet

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionUserInteractionResponse
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponse
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import app.binding.SectionListBase
import app.circle2.CircleLauncher
import app.circle2.CircleViewModel
import app.circle2.cancelAnswer
import app.circle2.getAnswerList
import app.circle2.sendAnswer
import app.circle2.sendCountdown
import app.paging.EndlessScrollListener
import app.ui.BaseBindingFragment
import app.util.EventTracker
import app.util.GridEdgeDecoration
import app.util.dpToPx
import app.util.logDebug
import app.view.setClickListener
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Sheet listing the questions for one item, two per row, paged by cursor. The owner gets a tapped
 * question (with this sheet, whose list it refreshes), and on close whether anything was picked or
 * refreshed.
 */
class CircleAskListSheet(
    val item: AskAnythingStarUserSummaryResponse,
    private val backgroundColor: Int?,
    val onItemClick: (CircleAskListSheet, AskAnythingQuestionResponse?, Boolean) -> Unit,
    private val onDismiss: (Boolean, Long) -> Unit
) :
    BaseBindingFragment<SectionListBase>(R.layout.bottom_sheet_circle_ask_list) {

    private val viewModel by activityViewModels<CircleViewModel>()
    /**
     * Cursor taken from the last item of the previous page, and null for the first page.
     */
    private var nextCursor: String? = null
    /**
     * Set when a page comes back empty or its last cursor is null or empty. It stops further
     * fetches until the next reset.
     */
    private var isLastPage = false
    /**
     * Guards against overlapping page requests. It is cleared only by a reset or by a response
     * from the current generation.
     */
    private var isLoading = false
    /**
     * Raised on each reset. A response whose captured value differs from it is ignored.
     */
    private var requestGeneration = 0
    var descending = true

    private var adapter: AskAdapter? = null

    /**
     * Reported to onDismiss. It is set by tapping a card or pressing refresh.
     */
    var wasSelected = false
    /**
     * Time of the last refresh tap, or 0 if refresh was never pressed.
     */
    private var lastUpdateTime: Long = 0L

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared only when a sendCountdown callback runs, so ticks keep calling sendCountdown until
     * then, even after the deadline has passed.
     */
    private var isFirstTick = true
    private val timerRunnable = object : Runnable {
        override fun run() {
            updateCountdown()
        }
    }

    override fun onCreateView() {
        Glide.with(binding.imageView)
            .load(item.imagePath ?: "")
            .placeholder(R.drawable.default_s)
            .centerCrop()
            .into(binding.imageView)

        backgroundColor?.let {
            binding.rootLayout.setBackgroundColor(it)
            binding.headerContainer.setBackgroundColor(it)
            binding.headerLayout.setBackgroundColor(it)
        }

        // Flipping the order restarts paging from the first page, because the cursor belongs to
        // the old order.
        binding.sortLayout.setClickListener {
            descending = !descending
            fetchList(true)
        }
        binding.refreshButton.setClickListener {
            lastUpdateTime = System.currentTimeMillis()
            wasSelected = true
            fetchList(true)
        }

        binding.titleText.text = item.title ?: ""

        binding.countText.text = String.format(getString(R.string.p00241), "0")

        binding.refreshButton.visibility = View.GONE

        viewModel.errorState
            .observe(viewLifecycleOwner) { message ->
                EventTracker.showToast(this, message)
            }

        val listAdapter = AskAdapter(requireActivity()) { _, question, position ->
            // A tapped card opens its answer: this list, the question, and auto-reply on.
            onItemClick(this, question.question, true)
            wasSelected = true
        }
        adapter = listAdapter
        binding.listView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.listView.adapter = listAdapter

        binding.listView.itemAnimator = null
        val listView = binding.listView
        val itemDecoration = GridEdgeDecoration(
            4.dpToPx(),
            20.dpToPx(),
            8.dpToPx(),
            20.dpToPx(),
            20.dpToPx(),
            0.dpToPx(),
            20.dpToPx(),
            20.dpToPx(),
            8.dpToPx(),
            20.dpToPx(),
            20.dpToPx()
        )
        val itemDecorationCount = listView.itemDecorationCount
        for (i in 0 until itemDecorationCount) {
            listView.removeItemDecorationAt(i)
        }
        listView.addItemDecoration(itemDecoration)

        // Paging is also triggered by the scroll listener below. Repeated triggers are absorbed by
        // the isLoading and isLastPage checks in fetchList.
        listAdapter.attachEndless(EndlessScrollListener(binding.listView, listAdapter, true, 0))

        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
                // On an empty list, itemCount - 1 is -1, which equals the no-position result, so
                // any scroll requests a page.
                if (manager.findLastVisibleItemPosition() >= listAdapter.itemCount - 1) {
                    fetchList(false)
                }
            }
        })

        fetchList(true)

        // Starts the one-second loop: each call reposts timerRunnable, which calls this method
        // again.
        updateCountdown()

        viewModel.sendAnswer(CircleActivity.bookMarkViewItem, CircleLauncher.getCircleRoomInfo().id, item.id ?: "") {
        }
    }

    /**
     * Parses questionFinishAt as an ISO instant. If it is missing or malformed, the end stays at
     * -1 ms and the question reads as ended.
     */
    fun updateCountdown() {
        if (!isAdded) return
        val finishAtStr = item.questionFinishAt ?: ""
        var endMillis = -1L
        try {
            val endInstant = DateTimeFormatter.ISO_INSTANT
                .withLocale(Locale.getDefault())
                .parse(finishAtStr)
            endMillis = Date.from(Instant.from(endInstant)).time
        } catch (e: Exception) {
            // keep default
        }
        val nowMillis = System.currentTimeMillis()
        val diffMillis = endMillis - nowMillis
        // Division truncates toward zero. For example, 90,500 ms gives 1 minute and 30 seconds,
        // and -30,000 ms gives 0 and -30, which counts as ended. Seconds are not zero-padded, so
        // 65 s shows as "1" and "5".
        val minutes = diffMillis / 60000
        val seconds = (diffMillis % 60000) / 1000

        // Once the first tick has been acknowledged, an ended countdown only shows the ended text
        // and stops calling sendCountdown.
        if (!isFirstTick && minutes <= 0 && seconds <= 0) {
            binding.descText.text = getString(R.string.p00271)
        } else {
            binding.descText.text =
                if (minutes <= 0 && seconds <= 0) {
                    getString(R.string.p00271)
                } else {
                    String.format(getString(R.string.p00240), minutes.toString(), seconds.toString())
                }
            viewModel.sendCountdown(CircleActivity.bookMarkViewItem, CircleLauncher.getCircleRoomInfo().id, item.id ?: "") {
                isFirstTick = false
            }
        }
        // Reposts unconditionally. The loop ends only when removeCallbacks runs in onDestroyView
        // or when the early isAdded check returns.
        handler.postDelayed(timerRunnable, 1000L)
    }

    override fun onDestroyView() {
        onDismiss(wasSelected, lastUpdateTime)
        handler.removeCallbacks(timerRunnable)
        viewModel.cancelAnswer(CircleActivity.bookMarkViewItem, CircleLauncher.getCircleRoomInfo().id, item.id ?: "") {
        }
        super.onDestroyView()
    }


    /**
     * The list shown is cardBackup followed by cardItems. A reset empties both, bumps the
     * generation, and clears isLoading, so it can send a new request while an older one is still
     * in flight; that older result is then discarded.
     */
    fun fetchList(reset: Boolean) {
        logDebug("getList= $reset", "max")
        if (reset) {
            nextCursor = null
            requestGeneration++
            isLastPage = false
            isLoading = false
            adapter?.let {
                it.cardItems.clear()
                it.cardBackup.clear()
                it.submitList(it.cardBackup + it.cardItems)
            }
        }
        if (isLastPage) return
        if (isLoading) return
        isLoading = true
        val generation = requestGeneration


        viewModel.getAnswerList(
            CircleActivity.bookMarkViewItem,
            CircleLauncher.getCircleRoomInfo().id,
            item.id ?: "",
            nextCursor,
            if (descending) "DESC" else "ASC"
        ) { items ->
            if (!isAdded) return@getAnswerList
            // Drops a page belonging to a list that has since been reset, for example one
            // requested before the sort order was flipped.
            if (generation != requestGeneration) return@getAnswerList
            isLoading = false
            if (items.isNullOrEmpty()) {
                isLastPage = true
            } else {
                // The last item's cursor fetches the next page. A null or empty cursor means this
                // page is the last.
                nextCursor = items.last().cursor
                isLastPage = nextCursor.isNullOrEmpty()
                adapter?.let {
                    if (reset) it.cardItems.clear()
                    it.cardItems.addAll(items)
                    it.submitList(it.cardBackup + it.cardItems)
                }
            }
        }
    }

}
