/*
 * Watches adapter insertions and either asks for more data through onLoadMore or re-binds the last
 * three rows, then repeats that re-bind once on the next range change when flagged. The
 * isUpdateing flag links the two callbacks. The loading flag blocks the load request and is
 * cleared after every insertion.
 */
package app.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import app.util.AppUtils

/**
 * Variant 1 also scrolls to the last item after each trailing refresh; any other value only
 * refreshes.
 */
class EndlessScrollListener constructor(
    private val recyclerView: RecyclerView,
    private val adapter: ListAdapter<*, *>,
    private val enabled: Boolean,
    private val onLoadMore: (() -> Unit)?,
    private val variant: Int
) : RecyclerView.AdapterDataObserver() {

    var isUpdateing = false
    /**
     * The cast throws at construction unless the RecyclerView already has a LinearLayoutManager.
     */
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    /**
     * While true, it blocks the onLoadMore branch; every onItemRangeInserted resets it to false at
     * its end.
     */
    @JvmField var loading: Boolean = false

    /**
     * Passes no onLoadMore, so the load branch does nothing, and maps any variant outside 1..3 to
     * 0; for example 5 becomes 0.
     */
    constructor(
        recyclerView: RecyclerView,
        adapter: ListAdapter<*, *>,
        enabled: Boolean,
        variant: Int
    ) : this(recyclerView, adapter, enabled, null, if (variant in 1..3) variant else 0)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {

        AppUtils.logError("layoutManager?.findLastCompletelyVisibleItemPosition() = ${layoutManager?.findLastCompletelyVisibleItemPosition()}", "max")
        val n = "adapter.itemCount - 2 = "
        AppUtils.logValue(n, adapter.itemCount - 2, "max")
        // In this case the last items are refreshed now, and isUpdateing makes the next onItemRangeChanged call
        // refresh them once more.
        if (layoutManager?.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 2) {

            notifyLastItemsChanged()
            isUpdateing = true
        } else if (!loading && !enabled) {
            // Reached only when the last fully visible row is not the second-to-last item and both
            // loading and enabled are false.
            onLoadMore?.invoke()
        } else {
            notifyLastItemsChanged()
        }
        // When the list shows its first row, row 0 is re-bound too.
        if (layoutManager?.findFirstVisibleItemPosition() == 0) {
            adapter.notifyItemChanged(0)
        }
        // Cleared after every onItemRangeInserted call, whichever branch ran.
        loading = false
    }


    fun notifyLastItemsChanged() {

        // The start is clamped at 0: with 10 items, positions 7, 8 and 9 are refreshed; with 2
        // items, the range starts at 0 and still asks for 3 rows.
        recyclerView.adapter?.notifyItemRangeChanged(if (adapter.itemCount - 3 >= 0) adapter.itemCount - 3 else 0, 3)

        if (variant == 1) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {

        AppUtils.logError("onItemRangeChanged isUpdate = $isUpdateing", "max")
        if (isUpdateing) {

            // Cleared first so only one extra refresh follows each onItemRangeInserted call that set it.
            isUpdateing = false

            notifyLastItemsChanged()

        }
    }
}
