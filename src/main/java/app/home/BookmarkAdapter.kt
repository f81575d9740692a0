/*
 * Shows the bookmarks as a single outer card row that hosts a nested vertical RecyclerView, driven
 * by items and selectionMode. Callers fill items and call notifyDataSetChanged. Each bind sets up
 * the nested list, its touch helper and its decorations once per RecyclerView, then hands a fresh
 * list built from the items to the inner BookMarkAdapter. The holder's button flips selectionMode,
 * and the next bind applies it to the button icon and the inner adapter.
 */
package app.home

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.bottomsheet.MultiActionFunction
import app.sticky.GlobalLayoutListener
import app.util.AppUtils
import app.util.BannerPageItemAdapter
import app.binding.CardListBinding2
import app.binding.ShimmerListBase
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R

class BookmarkAdapter(
    private val context: Context,
    val lifecycleOwner: LifecycleOwner,
    viewModel: BookMarkViewModel,
    val scope: ((Any?, Any?, Any?, Any?) -> Any)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reused across binds, but replaced when the nested RecyclerView has none, since a layout
     * manager already attached to one RecyclerView can't be set on another.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var innerAdapter: BookMarkAdapter? = null

    val items = ArrayList<BookMarkViewItem?>()

    var selectionMode: Boolean = false// check box mode
    var firstLoad: Boolean = true
    var tooltipPending: Boolean = false
    var pendingBinding: ShimmerListBase? = null

    init {
        Handler()
        Handler()
    }

    /**
     * There is one outer row unless items holds exactly one entry: 0 items give 1 row (bind then
     * returns early), 1 item gives 0 rows, and 3 items give 1 row with the nested list.
     */
    override fun getItemCount(): Int =
        if (items.size == 1) 0 else 1

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates BookmarkViewHolder, whose adapter
        // is this adapter.
        val bindHolder = holder as BookmarkViewHolder
        val adapter = bindHolder.adapter
        if (adapter.items.size == 0) return

        val binding = bindHolder.binding
        if (adapter.selectionMode) {
            binding.button.setImageResource(R.drawable.ic_check_big)
        } else {
            binding.button.setImageResource(R.drawable.ic_navigation_more)
        }

        // showAddButton mirrors selectionMode, and the full redraw lets nested rows pick up the
        // change.
        val selectAdapter = adapter.innerAdapter
        if (selectAdapter != null) {
            selectAdapter.showAddButton = adapter.selectionMode
            selectAdapter.notifyDataSetChanged()
        }

        val adapterItems = adapter.items
        val displaySetting = adapterItems.size
        // The card is hidden and the nested list shown only for two or more items; with fewer,
        // visibility is left as it was.
        if (displaySetting > 1) {
            with(binding) {
                cardView.visibility = View.GONE

                val rc = recyclerView
                rc.visibility = View.VISIBLE

                // Setup runs only while this nested list has no adapter yet. Later binds just swap
                // in new items.
                if (rc.adapter == null) {
                    if (adapter.innerAdapter == null) {
                        adapter.innerAdapter = BookMarkAdapter(
                            adapter.context, adapter.lifecycleOwner,
                            MultiActionFunction(adapter, 5)
                        )
                    }
                    if (adapter.layoutManager == null || rc.layoutManager == null) {
                        adapter.layoutManager = LinearLayoutManager(
                            adapter.context, RecyclerView.VERTICAL, false
                        )
                    }

                    // Touch helper
                    val animationOnSwipe: ItemTouchHelper.Callback =
                        ItemTouchCallback(adapter.innerAdapter!!, true, false)

                    // innerAdapter!! can't fail here because the block above creates it when
                    // missing.
                    val touchHelper = ItemTouchHelper(
                        animationOnSwipe
                    )
                    touchHelper.attachToRecyclerView(rc)

                    adapter.innerAdapter?.listener = LayoutManagerHolder(touchHelper)
                    rc.setHasFixedSize(true)
                    rc.layoutManager = adapter.layoutManager
                    val animator = rc.itemAnimator
                    // Without change animations, item change notifications rebind rows in place
                    // instead of cross-fading them.
                    if (animator is SimpleItemAnimator) {
                        animator.supportsChangeAnimations = false
                    }

                    // The adapter is set last, so its presence means setup is done and the guard
                    // skips this block on later binds of the same view.
                    rc.adapter = adapter.innerAdapter

                    // local and bottom read the same row margin and top reads the first-row
                    // margin; the decoration gets these with every other value 0.
                    val local = rc.resources.getDimensionPixelSize(
                        R.dimen.main_bookmark_kq_row_vertical_margin
                    )
                    val top = rc.resources.getDimensionPixelSize(
                        R.dimen.main_bookmark_kq_row_vertical_first_margin
                    )
                    val bottom = rc.resources.getDimensionPixelSize(
                        R.dimen.main_bookmark_kq_row_vertical_margin
                    )
                    val dev = BannerPageItemAdapter(
                        0, local, 0, 0,
                        0, top, 0, 0,
                        0, bottom, 0, 0
                    )

                    for (i in 0 until rc.itemDecorationCount) {
                        rc.removeItemDecorationAt(i)
                    }

                    rc.addItemDecoration(dev)
                }

                // kq is a new ArrayList, so the inner adapter never holds the outer items object
                // itself.
                var kq = ArrayList<BookMarkViewItem?>()
                kq.addAll(dd.q_2.j0(adapterItems))

                adapter.innerAdapter?.items = kq
                adapter.innerAdapter?.notifyDataSetChanged()

                for (item in kq) {
                    AppUtils.logError("" + item, "max")
                }

                // show coach mark
                val preferences = context.getSharedPreferences(
                    context.packageName, Context.MODE_PRIVATE)
                val existFirstTooltip = preferences.getBoolean(
                    "KEY_FIRST_KQ_BOOKMARK_TOOLTIP", false)
                // The coach mark is scheduled only while tooltipPending is set and the
                // package-named preferences lack a true KEY_FIRST_KQ_BOOKMARK_TOOLTIP.
                if (!existFirstTooltip && adapter.tooltipPending) {
                    // The listener fires after rc's next layout pass, when nested rows have
                    // positions, and it gets the holder and this adapter.
                    rc.viewTreeObserver.addOnGlobalLayoutListener(
                        GlobalLayoutListener(
                            1, bindHolder, adapter
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // A layout whose generated binding isn't a CardListBinding2 would make this cast throw
        // ClassCastException.
        val s = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.activity_main_mystage, parent, false
        ) as CardListBinding2
        s.setLifecycleOwner(lifecycleOwner)
        return BookmarkViewHolder(this, s)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    }
}
