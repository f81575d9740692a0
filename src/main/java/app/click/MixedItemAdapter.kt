/*
 * Shows one of six kinds of list row, and the kind is fixed for the whole adapter by viewType
 * rather than chosen per item. Callers fill items with objects of the class that matches the mode.
 * onCreateViewHolder inflates the layout and holder for that mode. onBindViewHolder casts the item
 * at each position, fills the binding and attaches a click listener that gets the holder's owner,
 * the item, the position and an integer code; for some modes it also fades the row in. Every
 * binding gets the same lifecycle owner, and titleTextColors is written when image rows are
 * created and read when they are bound.
 */
package app.click

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.circle.sheet.ItemViewHolder


import app.binding.MyTermsItemBinding
import app.binding.RecentSearchItemBinding
import app.binding.SearchItemBinding
import app.binding.ImageColorBindingBase
import app.binding.RoomBackgroundItemBinding
import app.binding.CircleFilterItemBaseBinding

import app.search.HistoryViewHolder
import app.search.SearchClickListener
import app.search.SearchItemViewHolder

import app.bottomsheet.MultiActionFunction

import app.theme2.BannerClickListener

import app.callback.AdapterCallback

import app.callback.BinaryCallback

import com.elrivan.bstage.browser.database.entity.RecentSearch
import com.elrivan.bstage.browser.network.data.MyTermsListResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomThemeColorData
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.search.model.SearchViewItem
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide

/**
 * The mode is set once in the constructor and getItemViewType is not overridden, so one instance
 * never mixes row kinds; a screen with two kinds of row needs two adapters.
 */
class MixedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Row kind: 0 circle filter, 1 background color, 2 background image,
    // 3 terms, 4 search result, anything else recent search
    val viewType: Int
    val context: Context
    /**
     * Every row binding gets this owner through setLifecycleOwner, so LiveData expressions in the
     * row layouts update only while this owner is at least started.
     */
    val lifecycleOwner: LifecycleOwner
    @JvmField val callback: AdapterCallback?
    private var titleTextColors: ColorStateList? = null

    /**
     * Any mode value outside 0 to 4 falls to the recent-search layout and bindRecentSearch.
     */
    constructor(context: Context, lifecycleOwner: LifecycleOwner, downCallback: ((Any?, Any?) -> Any?)?, viewType: Int) : super() {
        this.viewType = viewType
        this.context = context
        this.lifecycleOwner = lifecycleOwner
        callback = downCallback
    }

    /**
     * Always uses mode 5, which no branch names, so an adapter built this way shows recent-search
     * rows.
     */
    constructor(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        callback: MultiActionFunction?
    ) : super() {
        this.viewType = 5
        this.context = context
        this.lifecycleOwner = lifecycleOwner
        this.callback = callback
    }

    /**
     * Each element must be the class that the current mode's bind branch casts to, or binding
     * throws ClassCastException. Nothing in this adapter calls the notify methods, so callers that
     * change this list must notify the adapter themselves.
     */
    val items = ArrayList<Any>()

    /**
     * Every mode reports the size of items, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            4 -> items.size
            else -> items.size
        }
    }

    /**
     * Only circle-filter mode gives ids, and it uses the position itself, so position 3 has id 3.
     * Every other mode returns NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return when(viewType){
            0 -> {
                position.toLong()
            }
            else -> RecyclerView.NO_ID
        }
    }

    /**
     * The viewType argument from RecyclerView is ignored and the layout follows this.viewType, so
     * all holders from one adapter share one layout. Each inflate passes false for attaching
     * because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (this.viewType) {
            0 -> {
                val holder = CircleFilterItemBaseBinding.inflate(layoutInflater, parent, false)

                holder.setLifecycleOwner(lifecycleOwner)
                DownloadTaskBase(this, holder)
            }
            1 -> {
                // DataBindingUtil returns a plain ViewDataBinding. The cast fails with
                // ClassCastException if the layout's generated binding is not this class.
                val holder = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater, R.layout.bottom_sheet_pm_select_bg_color_row, parent, false
                ) as ImageColorBindingBase

                holder.setLifecycleOwner(lifecycleOwner)
                DownloadTaskBase(this, holder)
            }
            2 -> {
                val holder = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater, R.layout.bottom_sheet_pm_select_bg_image_row, parent, false
                ) as RoomBackgroundItemBinding
                // The colors are read only once, before any bind has changed them, so the stored
                // value is the layout's own default.
                if (titleTextColors == null) {
                    titleTextColors = holder.titleText.textColors
                }

                holder.setLifecycleOwner(lifecycleOwner)
                ItemViewHolder(this, holder)
            }
            3 -> {
                val holder = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater, R.layout.activity_my_terms_row, parent, false
                ) as MyTermsItemBinding

                holder.setLifecycleOwner(lifecycleOwner)
                DownloadTaskBase(this, holder)
            }
            4 -> {
                val holder = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater, R.layout.activity_search_result_row, parent, false
                ) as SearchItemBinding
                holder.setLifecycleOwner(lifecycleOwner)
                HistoryViewHolder(this, holder)
            }
            else -> {
                val holder = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater, R.layout.activity_search_recent_search_row, parent, false
                ) as RecentSearchItemBinding
                holder.setLifecycleOwner(lifecycleOwner)
                SearchItemViewHolder(this,holder)
            }
        }
    }

    /**
     * Context.getColor(int), used in the circle-filter branch, needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType){
            0 -> {
                // The generic type is erased, so at runtime only the DownloadTaskBase class is
                // checked.
                val circleFilterViewHolder = holder as DownloadTaskBase<CircleFilterItemBaseBinding>
                // The cast allows a null element. The safe calls below then count a null element
                // as neither none nor selected, so it takes the last branch.
                val circleFilterViewItem = items[position] as CircleFilterViewItem?
                circleFilterViewHolder.binding.rootLayout.setOnClickListener(
                    ClickDispatcher(0, circleFilterViewHolder.owner, circleFilterViewItem)
                )
                // There are three states: the none item with a fixed, tinted icon, a selected
                // image item and an unselected image item. Every branch sets the stroke width,
                // stroke color and name color. The image branches also reset the scale type and
                // tint, because a recycled holder may still carry the none style.
                if (circleFilterViewItem?.isNone == true) {
                    circleFilterViewHolder.binding.iconView.scaleType = ImageView.ScaleType.CENTER
                    circleFilterViewHolder.binding.iconView.setImageResource(R.drawable.ic_circle_filter_none)
                    circleFilterViewHolder.binding.iconView.imageTintList =
                        ColorStateList.valueOf(circleFilterViewHolder.owner.context.getColor(R.color.mode_icon_secondary_a))
                    if (circleFilterViewItem?.isSelected == true) {
                        // Stroke widths turn dp into pixels with rounding. At density 2.625, 2 dp
                        // gives 5.25 + 0.5 = 5.75, which truncates to 5, and 1 dp gives 3.125,
                        // which truncates to 3.
                        circleFilterViewHolder.binding.cardView.strokeWidth =
                            (2.0 * circleFilterViewHolder.owner.context.resources.displayMetrics.density + 0.5).toInt()
                        circleFilterViewHolder.binding.cardView.setStrokeColor(
                            ColorStateList.valueOf(circleFilterViewHolder.owner.context.getColor(R.color.mode_text_blue)))
                        circleFilterViewHolder.binding.nameText.setTextColor(circleFilterViewHolder.owner.context.getColor(
                            R.color.mode_text_blue))
                    }else{
                        circleFilterViewHolder.binding.cardView.strokeWidth =
                            (circleFilterViewHolder.owner.context.resources.displayMetrics.density * 1.0 + 0.5).toInt()
                        circleFilterViewHolder.binding.cardView.setStrokeColor(
                            ColorStateList.valueOf(circleFilterViewHolder.owner.context.getColor(R.color.mode_border_default_a)))
                        circleFilterViewHolder.binding.nameText.setTextColor(circleFilterViewHolder.owner.context.getColor(
                            R.color.mode_text_secondary))
                    }
                } else if (circleFilterViewItem?.isSelected == true) {
                    circleFilterViewHolder.binding.cardView.strokeWidth =
                        (circleFilterViewHolder.owner.context.resources.displayMetrics.density * 2.0 + 0.5).toInt()
                    circleFilterViewHolder.binding.cardView.setStrokeColor(
                        ColorStateList.valueOf(circleFilterViewHolder.owner.context.getColor(R.color.mode_text_blue)))
                    circleFilterViewHolder.binding.nameText.setTextColor(circleFilterViewHolder.owner.context.getColor(
                        R.color.mode_text_blue))
                    circleFilterViewHolder.binding.iconView.scaleType =
                        ImageView.ScaleType.CENTER_CROP
                    circleFilterViewHolder.binding.iconView.imageTintList = null
                    // Glide loads the asset into the icon and replaces any earlier request on that
                    // view, so a recycled row does not show the previous item's image once this
                    // load completes.
                    Glide.with(circleFilterViewHolder.owner.context)
                        .asDrawable()
                        .load(Uri.parse(circleFilterViewItem?.imageAssetPath))
                        .into(circleFilterViewHolder.binding.iconView)
                }else{
                    // An unselected image row gets zero stroke width, so the blue stroke color set
                    // next is not drawn.
                    circleFilterViewHolder.binding.cardView.strokeWidth = 0
                    circleFilterViewHolder.binding.cardView.setStrokeColor(
                        ColorStateList.valueOf(circleFilterViewHolder.owner.context.getColor(R.color.mode_text_blue)))
                    circleFilterViewHolder.binding.nameText.setTextColor(circleFilterViewHolder.owner.context.getColor(
                        R.color.mode_text_secondary))
                    circleFilterViewHolder.binding.iconView.scaleType =
                        ImageView.ScaleType.CENTER_CROP
                    circleFilterViewHolder.binding.iconView.imageTintList = null
                    Glide.with(circleFilterViewHolder.owner.context)
                        .asDrawable()
                        .load(Uri.parse(circleFilterViewItem?.imageAssetPath))
                        .into(circleFilterViewHolder.binding.iconView)
                }
                // Setting item feeds the layout expressions. executePendingBindings applies them
                // at once instead of on the next frame, so the row is measured with the new data.
                holder.binding.item= circleFilterViewItem
                holder.binding.executePendingBindings()
            }
            1 -> {
                val bindingHolder = holder as DownloadTaskBase<ImageColorBindingBase>
                val data = items[position] as OfflineRoomThemeColorData
                val holderBinding = bindingHolder.binding
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for text it does not recognise.
                data.bgColor.let {
                    holderBinding.imageColor.setBackgroundColor(Color.parseColor(it))
                }
                holderBinding
                    .layoutContent.setOnClickListener(
                        BannerClickListener(
                            bindingHolder.owner,
                            data,
                            position,
                            2
                        )
                    )
                holderBinding.executePendingBindings()

                // Alpha is set to 0 before the animator starts, so the row begins invisible and
                // reaches full opacity after 300 ms. This runs on every bind, so rows scrolled
                // back into view fade in again.
                holder.itemView.alpha = 0f
                val animatorSet = AnimatorSet()
                val alphaAnimator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f)
                alphaAnimator.duration = 300

                animatorSet.play(alphaAnimator)
                alphaAnimator.start()
                items[position] as OfflineRoomThemeColorData
            }
            2 -> {
                // Image rows use ItemViewHolder, and the listener gets its dataSource where the
                // other modes pass owner.
                val itemViewHolder = holder as ItemViewHolder
                val data = items[position] as OfflineRoomBackgroundResponseData
                itemViewHolder.binding.item = data
                itemViewHolder.binding.container.setOnClickListener(
                    BannerClickListener(
                        itemViewHolder.dataSource,
                        data,
                        position,
                        3
                    )
                )
                // Only a row that is both selected and an album gets white title text. Every other
                // row gets the captured default colors back; without this, a recycled row would
                // keep the white text.
                if (data.isSelected && data.isAlbum) {
                    itemViewHolder.binding.titleText.setTextColor(Color.WHITE)
                } else {
                    titleTextColors?.let { itemViewHolder.binding.titleText.setTextColor(it) }
                }
                itemViewHolder.binding.executePendingBindings()


                holder.itemView.alpha = 0f
                val animatorSet = AnimatorSet()
                val alphaAnimator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f)
                alphaAnimator.duration = 300

                animatorSet.play(alphaAnimator)
                alphaAnimator.start()
                items[position] as OfflineRoomBackgroundResponseData
            }
            3 -> {
                val activityHolder = holder as DownloadTaskBase<MyTermsItemBinding>
                val data = items[position] as MyTermsListResponseData
                activityHolder.binding.item = data
                // Uses the same listener class as color and image rows, with a different final
                // code. The position passed here is the one at bind time.
                activityHolder.binding.container.setOnClickListener(
                    BannerClickListener(activityHolder.owner, data, position, 6)
                )

                activityHolder.binding.executePendingBindings()
                items[position] as MyTermsListResponseData
            }
            4 -> {
                val historyViewHolder = holder as HistoryViewHolder
                val searchItem = items[position] as SearchViewItem
                historyViewHolder.binding.item = searchItem
                historyViewHolder.binding.clRoot.setOnClickListener(
                    BannerClickListener(historyViewHolder.owner, searchItem, position, 7)
                )
                holder.binding.executePendingBindings()
                // Same 300 ms fade-in as color and image rows, starting from alpha 0.
                searchItem.let {
                    holder.itemView.alpha = 0f
                    AnimatorSet().apply {
                        val alphaAnimator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f)
                            .apply {
                                duration = 300
                            }
                        play(alphaAnimator)
                        alphaAnimator.start()
                    }
                }
                items[position] as SearchViewItem
            }
            else -> {
                bindRecentSearch(holder, position)
            }
        }
    }

    /**
     * The row and its delete button get separate listeners. They take the same owner, item and
     * position and differ only in the final code: 0 for the row and 1 for the delete button.
     */
    private fun bindRecentSearch(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchItemViewHolder
        val recentSearch = items[position] as RecentSearch
        viewHolder.binding.item = recentSearch
        viewHolder.binding.itemLayout.setOnClickListener(
            SearchClickListener(
                viewHolder.owner,
                recentSearch,
                position,
                0
            )
        )
        viewHolder.binding.deleteButton.setOnClickListener(
            SearchClickListener(
                viewHolder.owner,
                recentSearch,
                position,
                1
            )
        )
        viewHolder.binding.executePendingBindings()
        val data = items[position] as RecentSearch
    }

}
