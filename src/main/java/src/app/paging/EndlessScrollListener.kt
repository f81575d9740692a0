package app.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.e1_2
import androidx.recyclerview.widget.r0_2
import app.tracking.EventTracker
import app.util.AppUtils

class EndlessScrollListener constructor(
    private val recyclerView: RecyclerView,
    private val adapter: r0_2,
    private val enabled: Boolean,
    private val onLoadMore: (() -> Unit)?,
    private val variant: Int
) : e1_2() {

    var isUpdateing = false
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    var loading: Boolean = false

    constructor(
        recyclerView: RecyclerView,
        adapter: r0_2,
        enabled: Boolean,
        variant: Int
    ) : this(recyclerView, adapter, enabled, null, if (variant in 1..3) variant else 0)

    override fun d(positionStart: Int, itemCount: Int) {

        AppUtils.logError("layoutManager?.findLastCompletelyVisibleItemPosition() = ${layoutManager?.U0()}", "max")
        val n = "adapter.itemCount - 2 = "
        EventTracker.logValue(n, adapter.f() - 2, "max")
        // In this case the last items are refreshed now, and isUpdateing makes the next b() call
        // refresh them once more.
        if (layoutManager?.U0() == adapter.f() - 2) {

            notifyLastItemsChanged()
            isUpdateing = true
        } else if (!loading && !enabled) {
            onLoadMore?.invoke()
        } else {
            notifyLastItemsChanged()
        }
        if (layoutManager?.T0() == 0) {
            adapter.j(0)
        }
        // Cleared after every d() call, whichever branch ran.
        loading = false
    }


    fun notifyLastItemsChanged() {

        // The start is clamped at 0 so fewer than three items never gives a negative position. The
        // count stays 3.
        recyclerView.adapter?.l(if (adapter.f() - 3 >= 0) adapter.f() - 3 else 0, 3)

        if (variant == 1) {
            recyclerView.d0(adapter.f() - 1)
        }
    }

    override fun b(positionStart: Int, itemCount: Int) {

        AppUtils.logError("onItemRangeChanged isUpdate = $isUpdateing", "max")
        if (isUpdateing) {

            // Cleared first so only one extra refresh follows each d() call that set it.
            isUpdateing = false

            notifyLastItemsChanged()

        }
    }
}
