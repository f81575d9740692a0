/*
 * Supplies card rows for one section to a RecyclerView, showing at most maxItemCnt entries of
 * mainCardItems. onCreateViewHolder inflates a data-bound row and wraps it in MainCardViewHolder,
 * which applies the adapter's imageRatio to the icon. onBindViewHolder then pads the row by
 * position, binds the item, chooses which texts show from the section's propertyType, attaches
 * click and long-click listeners that carry the adapter and position, and attaches a fade-in.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.circle2.MultiLongClickListener
import app.callback.FileCallback
import app.theme2.BannerClickListener
import app.util.AppUtils
import app.binding.MainItemBinding
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem.PropertyType
import com.elrivan.bstage.kq.R

class MainCardAdapter(
    mContext: androidx.appcompat.app.AppCompatActivity?,
    lifecycleOwner: LifecycleOwner?,
    maxItemCnt: Int,
    section: MainViewItem?,
    actionCallback: FileCallback?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * context and lifecycleOwner are required, because the init block's !! throws
     * NullPointerException when either constructor argument is null.
     */
    private val context: Context
    private val lifecycleOwner: LifecycleOwner
    /**
     * The section is read again on every bind for its propertyType, so replacing it changes the
     * text layout on later binds. imageRatio keeps the value computed from the original section.
     */
    var section: MainViewItem?
    val mainCardItems: MutableList<MainItemViewItem?> = ArrayList<MainItemViewItem?>()
    private val maxItemCnt: Int
    /**
     * Computed once in init by AppUtils.formatAspectRatio and applied to each icon when its holder
     * is created.
     */
    val imageRatio: String
    @JvmField var onItemClick: FileCallback? = null

    init {
        this.context = mContext!!
        this.lifecycleOwner = lifecycleOwner!!
        this.maxItemCnt = maxItemCnt
        this.section = section
        this.onItemClick = actionCallback

        this.imageRatio = AppUtils.formatAspectRatio(section?.imageRatio, true)
    }

    /**
     * Returns the smaller of the cap and the list size. Ten items with a cap of 6 give 6, and four
     * items with a cap of 6 give 4.
     */
    override fun getItemCount(): Int {
        return if (maxItemCnt >= mainCardItems.size) mainCardItems.size else maxItemCnt
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<MainItemBinding>(
                LayoutInflater.from(parent.getContext()),
                R.layout.activity_main_card_row,
                parent,
                false
            )
        // Giving the binding a lifecycle owner lets observable data bound in the layout update the
        // row while that owner is active.
        binding.setLifecycleOwner(lifecycleOwner)
        return MainCardViewHolder(this, binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is MainCardViewHolder) {
            val cardViewHolder: MainCardViewHolder = viewHolder as MainCardViewHolder
            val mainCardItem: MainItemViewItem? = mainCardItems[position]

            // Both branches apply the same padding rules. They differ only in which index counts
            // as last: the final list item when everything fits, otherwise maxItemCnt - 1 (for
            // example 5 when the cap is 6).
            if (maxItemCnt >= mainCardItems.size) {
                // This test runs before the position 0 test, so a list with a single item gets the
                // last-card padding.
                if (position == mainCardItems.size - 1) {
                    // Converts dp to pixels with rounding. At density 2.75, 8 dp gives 8 × 2.75 +
                    // 0.5 = 22.5, which truncates to 22 px.
                    val topPadding = (8 * context.getResources().getDisplayMetrics().density + 0.5)
                        .toInt()
                    val startPadding =
                        (10 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    val endPadding =
                        (16 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    // setPadding takes left, top, right, bottom, so whatever the variable names
                    // say, the last card gets 8 dp left, 0 top, 16 dp right and 10 dp bottom.
                    cardViewHolder.binding!!.rootLayout.setPadding(
                        topPadding,
                        0,
                        endPadding,
                        startPadding
                    )
                } else if (position == 0) {
                    // The first card gets 16 dp left, 0 top, 8 dp right and 10 dp bottom.
                    val startPadding =
                        (16 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    val topPadding = (8 * context.getResources().getDisplayMetrics().density + 0.5)
                        .toInt()
                    val bottomPadding =
                        (10 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    cardViewHolder.binding!!.rootLayout.setPadding(
                        startPadding,
                        0,
                        topPadding,
                        bottomPadding
                    )
                } else {
                    // Middle cards get 8 dp on both sides and 10 dp at the bottom. Every branch
                    // sets all four sides, so a recycled row never keeps padding from its earlier
                    // position.
                    val topPadding = (8 * context.getResources().getDisplayMetrics().density + 0.5)
                        .toInt()
                    val startPadding = topPadding
                    val bottomPadding =
                        (10 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    cardViewHolder.binding!!.rootLayout.setPadding(
                        topPadding,
                        0,
                        startPadding,
                        bottomPadding
                    )
                }
            } else {
                if (position == maxItemCnt - 1) {
                    val topPadding = (8 * context.getResources().getDisplayMetrics().density + 0.5)
                        .toInt()
                    val startPadding =
                        (10 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    val endPadding =
                        (16 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    cardViewHolder.binding!!.rootLayout.setPadding(
                        topPadding,
                        0,
                        endPadding,
                        startPadding
                    )
                } else if (position == 0) {
                    val startPadding =
                        (16 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    val topPadding = (8 * context.getResources().getDisplayMetrics().density + 0.5)
                        .toInt()
                    val bottomPadding =
                        (10 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    cardViewHolder.binding!!.rootLayout.setPadding(
                        startPadding,
                        0,
                        topPadding,
                        bottomPadding
                    )
                } else {
                    val topPadding = (8 * context.getResources().getDisplayMetrics().density + 0.5)
                        .toInt()
                    val startPadding = topPadding
                    val bottomPadding =
                        (10 * context.getResources().getDisplayMetrics().density + 0.5).toInt()
                    cardViewHolder.binding!!.rootLayout.setPadding(
                        topPadding,
                        0,
                        startPadding,
                        bottomPadding
                    )
                }
            }

            cardViewHolder.binding!!.setItem(mainCardItem)
            // Reads propertyType through the holder's adapter reference. A null section yields
            // null here and falls to the else branch.
            when (cardViewHolder.adapter!!.section?.propertyType) {
                // IMAGE hides the whole text block, so name visibility and line counts left over
                // from an earlier bind have no visible effect.
                PropertyType.IMAGE -> cardViewHolder.binding!!.layoutTexts.visibility =
                    View.GONE

                // TITLE_IMAGE hides the name and fixes the count text at exactly two lines. The
                // else branch restores both texts and one line for recycled rows.
                PropertyType.TITLE_IMAGE -> {
                    cardViewHolder.binding!!.layoutTexts.visibility = View.VISIBLE
                    cardViewHolder.binding!!.nameText.visibility = View.GONE
                    cardViewHolder.binding!!.countText.minLines = 2
                    cardViewHolder.binding!!.countText.maxLines = 2
                }

                else -> {
                    cardViewHolder.binding!!.layoutTexts.visibility = View.VISIBLE
                    cardViewHolder.binding!!.nameText.visibility = View.VISIBLE
                    cardViewHolder.binding!!.countText.minLines = 1
                    cardViewHolder.binding!!.countText.maxLines = 1
                }
            }
            // Both listeners are rebuilt on every bind so they capture this bind's item and
            // position rather than those of an earlier use of the recycled row.
            cardViewHolder.binding!!.rootLayout
                .setOnLongClickListener(
                    MultiLongClickListener(
                        mainCardItem,
                        cardViewHolder.adapter,
                        position,
                        2
                    )
                )
            cardViewHolder.binding!!.rootLayout
                .setOnClickListener(
                    BannerClickListener(
                        cardViewHolder.adapter,
                        position,
                        mainCardItem,
                        5
                    )
                )
            // Applies the pending bindings now, so the row shows this item's data before it is
            // drawn instead of after the next binding pass.
            cardViewHolder.binding!!.executePendingBindings()

            val an = AnimationUtils.loadAnimation(
                viewHolder.itemView.getContext(),
                R.anim.fade_in
            )
            // A newly loaded fade-in is attached on every bind, including when a recycled row is
            // bound again.
            viewHolder.itemView.setAnimation(an)
        }
    }
}
