/*
 * Adapter for the home screen's vertical list, where each entry is one section (card row, list,
 * banner, banner-list row or category tabs). getItemViewType reads the section's type string and
 * view type and maps them to one of five constants. onCreateViewHolder inflates the matching
 * data-binding layout for that constant. onBindViewHolder then picks a bind method by holder
 * class. Most bind methods build a nested adapter or pager from the section's items, applying
 * shuffling, limits and sizing. The activity, lifecycle owner and click listener are shared with
 * every nested adapter, fragment and click handler.
 */
package app.home

import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RollingBannerBinding
import app.binding.MainItemBinding6
import app.binding.MainListBinding
import app.binding.MainTabsBinding
import app.binding.MainListBinding2
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager
import com.elrivan.bstage.kq.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import app.theme2.BannerClickListener
import app.util.AppUtils
import app.util.ScrollInterceptListener

class MainItemAdapter(val mContext: AppCompatActivity, val lifecycleOwner: LifecycleOwner, val listener: MainItemClickHandler2)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Sections in display order; entries may be null, and every bind method and getItemViewType
     * handle a null section through safe calls.
     */
    @JvmField val items: ArrayList<MainViewItem?> = ArrayList()

    /**
     * View-type constants returned by getItemViewType; onCreateViewHolder must test the same
     * values, and any unmatched value falls to the list layout.
     */
    private val viewTypeCard = 11
    private val viewTypeList = 12
    private val viewTypeCategory = 13
    private val viewTypeBanner = 14
    private val viewTypeBannerList = 15

    /**
     * The final else serves viewTypeList and any other value, so a section with an unknown type
     * still gets the plain list layout. Each binding gets the lifecycle owner so its observable
     * fields update while that owner is active.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == viewTypeCard) {
            val binding = DataBindingUtil.inflate<MainListBinding>(
                LayoutInflater.from(parent.context), R.layout.activity_main_card, parent, false)
            binding.lifecycleOwner = lifecycleOwner
            return MainListBannerViewHolder(this, binding)
        } else if(viewType == viewTypeBanner) {
            val binding = DataBindingUtil.inflate<RollingBannerBinding>(
                LayoutInflater.from(parent.context), R.layout.activity_main_banner, parent, false)
            binding.lifecycleOwner = lifecycleOwner
            return MainListGridViewHolder(this, binding)
        } else if(viewType == viewTypeBannerList) {
            val binding = DataBindingUtil.inflate<MainItemBinding6>(
                LayoutInflater.from(parent.context), R.layout.activity_main_banner_list_row, parent, false)
            binding.lifecycleOwner = lifecycleOwner
            return MainListRowViewHolder(this, binding)
        } else if(viewType == viewTypeCategory) {
            val binding = DataBindingUtil.inflate<MainTabsBinding>(
                LayoutInflater.from(parent.context), R.layout.activity_main_category_list, parent, false)
            binding.lifecycleOwner = lifecycleOwner
            return MainListPagerViewHolder(this, binding)
        } else {
            val binding = DataBindingUtil.inflate<MainListBinding2>(
                LayoutInflater.from(parent.context), R.layout.activity_main_list, parent, false)
            binding.lifecycleOwner = lifecycleOwner
            return MainListFooterViewHolder(this, binding)
        }
    }

    /**
     * Dispatch goes by holder class rather than view type, so each holder class must stay paired
     * with exactly one layout in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainListBannerViewHolder) {
            bindCardItem(holder, position)

        } else if(holder is MainListGridViewHolder) {
            bindBannerItem(holder, position)

        } else if(holder is MainListRowViewHolder) {
            bindBannerListItem(holder, position)

        } else if(holder is MainListFooterViewHolder) {
            bindListItem(holder, position)

        } else if(holder is MainListPagerViewHolder) {
            bindCategoryItem(holder, position)

        }

        // The fade-in animation is set on every bind, so recycled rows fade in again when scrolled
        // back into view.
        holder.itemView.animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.fade_in)
    }

    /**
     * Builds a fresh horizontal card adapter on each bind, holding a copy of the section's items.
     * Shuffling acts on that copy only, so the section's list keeps its order across rebinds. The
     * limit falls back to 5 only when the section is null.
     */
    private fun bindCardItem(holder: MainListBannerViewHolder, position: Int) {
        val item = items[position]

        // The last section hides its divider with INVISIBLE, so the row keeps its height; all
        // other sections show it.
        if (items.size - 1 == position) {
            holder.binding.divider.visibility = View.INVISIBLE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }

        val adapter = MainCardAdapter(holder.adapter.mContext, holder.adapter.lifecycleOwner, item?.limit ?: 5, item, BannerClickHandler(holder.adapter, item, position, 0))
        if (item?.items != null) {
            adapter.mainCardItems.addAll(item.items!!)

            if(item.isRandom) {
                Collections.shuffle(adapter.mainCardItems)
            }
        }

        // The fixed-size hint lets the nested list skip re-measuring itself when its contents
        // change.
        holder.binding.recyclerView.setHasFixedSize(true)
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(holder.adapter.mContext, LinearLayoutManager.HORIZONTAL, false)
        holder.binding.recyclerView.adapter = adapter

        holder.binding.item = item
        holder.binding.invalidateAll()
    }

    /**
     * Same flow as bindCardItem but vertical, and the nested MainListAdapter receives null instead
     * of the section.
     */
    private fun bindListItem(holder: MainListFooterViewHolder, position: Int) {
        val item = items[position]

        if (items.size - 1 == position) {
            holder.binding.dividerView.visibility = View.INVISIBLE
        } else {
            holder.binding.dividerView.visibility = View.VISIBLE
        }

        val adapter = MainListAdapter(holder.adapter.mContext, holder.adapter.lifecycleOwner, item?.limit ?: 5, null, BannerClickHandler(holder.adapter, item, position, 1))
        if (item?.items != null) {
            adapter.items.addAll(item.items!!)

            if(item.isRandom) {
                Collections.shuffle(adapter.items)
            }
        }

        holder.binding.recyclerView.setHasFixedSize(true)
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(holder.adapter.mContext, LinearLayoutManager.VERTICAL, false)
        holder.binding.recyclerView.adapter = adapter

        holder.binding.item = item
        holder.binding.invalidateAll()
    }

    /**
     * Builds one MainCategoryListFragment per category entry, with tab titles in the same order so
     * tab N matches page N. When the section has no items, the pager and tabs are left untouched
     * and only the binding's item is refreshed.
     */
    private fun bindCategoryItem(holder: MainListPagerViewHolder, position: Int) {
        val item = items[position]

        if (items.size - 1 == position) {
            holder.binding.divider.visibility = View.INVISIBLE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }

        if(item?.items != null) {
            val adapter = MainPagerAdapter(holder.adapter.mContext)

            val fragments = ArrayList<MainCategoryListFragment>()
            val tabTitles = ArrayList<String>()
            if(item.category != null) {
                // A single category hides the tab strip and turns on the fragment's padding
                // (showPadding below). With two or more categories, both are reversed.
                if(item.category?.size == 1) {
                    holder.binding.tabLayout.visibility = View.GONE
                } else {
                    holder.binding.tabLayout.visibility = View.VISIBLE
                }

                // Each fragment falls back to "list-left" alignment and a "16x9" thumbnail ratio
                // when the category gives none. A null title becomes an empty tab label.
                for(catItem in item.category!!) {
                    val mainListFragment = MainCategoryListFragment().apply {
                        this.item = catItem
                        items = catItem.items as ArrayList<MainItemViewItem>?
                        spanCount = item.limit
                        listAlignment = catItem.viewType ?: "list-left"
                        imageRatio = catItem.thumbnailRatio ?: "16x9"
                        selectedItem = item
                        itemClickHandler = holder.adapter.listener
                        selectedPosition = position
                        items = catItem.items as ArrayList<MainItemViewItem>?
                        if(catItem.isRandom && this.items != null) {
                            Collections.shuffle(this.items)
                        }
                        showPadding = item.category!!.size == 1 }

                    fragments.add(mainListFragment)

                    tabTitles.add(catItem.title ?: "")
                }

                adapter.items = fragments
            }

            holder.binding.pager.setPageTransformer(null)
            holder.binding.pager.adapter = adapter
            // Unregistering before registering keeps a rebound holder from stacking duplicate
            // page-change callbacks on the same pager.
            holder.binding.pager.unregisterOnPageChangeCallback(holder.pagerAdapter)
            holder.binding.pager.registerOnPageChangeCallback(holder.pagerAdapter)
            try {
                // The pager's first child is taken as its internal RecyclerView and given a
                // gesture listener built on ScrollInterceptListener. The previous listener is kept
                // in the view's tag, so it can be removed on rebind and only one stays attached.
                // Any exception here is swallowed, so the pager still works without the
                // interceptor.
                if (holder.binding.pager.getChildAt(0) is RecyclerView) {
                    val childRecyclerView = holder.binding.pager.getChildAt(0) as RecyclerView
                    val innerGesture = GestureDetector(holder.adapter.mContext, ScrollInterceptListener(childRecyclerView))
                    val gestureListener = GestureTouchListener(innerGesture)

                    (childRecyclerView.tag as? GestureTouchListener)?.let { childRecyclerView.removeOnItemTouchListener(it) }
                    childRecyclerView.addOnItemTouchListener(gestureListener)
                    childRecyclerView.tag = gestureListener
                }
            } catch (e: Exception) {
            }

            holder.binding.tabLayout.setViewPager(holder.binding.pager, tabTitles)
        }

        holder.binding.item = item
        holder.binding.invalidateAll()
    }

    /**
     * Sizes the banner pager from the screen width and the section's ratio. It then fills it with
     * at most item.limit banners, shuffled into a copy when isRandom is set.
     */
    private fun bindBannerItem(holder: MainListGridViewHolder, position: Int) {
        val item = items[position]

        if (items.size - 1 == position) {
            holder.binding.dividerView.visibility = View.INVISIBLE
        } else {
            holder.binding.dividerView.visibility = View.VISIBLE
        }

        holder.binding.item = item

        val density = holder.adapter.mContext.resources.displayMetrics.density
        val displayWidth = holder.adapter.mContext.resources.displayMetrics.widthPixels
        // Padding is 32dp when the section is null or asks for padding. At density 3 that is (96 +
        // 0.5).toInt() = 96 px, so a 1080 px screen gives a view width of 984.
        val edgePadding = if (item == null || item.withPadding) (32 * density + 0.5).toInt() else 0
        val viewWidth = (displayWidth - edgePadding).toFloat()
        // Falls back to the default banner height-to-width ratio
        val imageRatio = parseImageRatio(item?.imageRatio) ?: 0.22157435f
        // With a "16x9" ratio (0.5625), a 984 px width gives 553.5, which toInt() truncates to a
        // 553 px pager height.
        val viewHeight = viewWidth * imageRatio

        val layoutParams = holder.binding.viewpagerBanner.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = viewHeight.toInt()
        (holder.binding.viewpagerBanner as RollingViewPager).layoutParams = layoutParams

        if (item?.items != null) {
            val bannerItems = if(item.isRandom) {
                ArrayList(item.items!!).also { Collections.shuffle(it) }
            } else {
                // Without shuffling, the section's own list is used directly. Truncation below
                // copies into a new list, so the section's list is never shortened.
                item.items as ArrayList<MainItemViewItem>
            }

            var limitItems = bannerItems
            // For example, seven banners with a limit of 5 become the first five.
            if(limitItems.size > item.limit) {
                limitItems = ArrayList(limitItems.subList(0, item.limit))
            }
            val adapter = MainBannerAdapter(holder.adapter, holder.adapter.mContext, ArrayList<Any?>(limitItems), position, item)
            // This checks the limited list size. The large loop count lets the
            // pager wrap around effectively without end.
            if (limitItems.size > 1) {
                // With more than one banner, a very large loop count combined with auto-scroll
                // gives a carousel that appears endless. A single banner gets a loop count of 1
                // and no auto-scroll.
                adapter.setDefaultLoopItemCount(100000)
                holder.binding.viewpagerBanner.setAutoScroll(true)
            } else {
                adapter.setDefaultLoopItemCount(1)
                holder.binding.viewpagerBanner.setAutoScroll(false)
            }
            holder.binding.viewpagerBanner.adapter = adapter
            holder.binding.viewpagerBanner.adapter?.notifyDataSetChanged()
            holder.binding.viewpagerBanner.setAutoScroll(holder.binding.viewpagerBanner.autoScroll)
            // The indicator is attached after the adapter is set, so populateDots sees the current
            // banner list.
            holder.binding.pageIndicator.setViewPager(holder.binding.viewpagerBanner)
            holder.binding.pageIndicator.hideIndicator = false
            holder.binding.pageIndicator.populateDots()

            holder.binding.invalidateAll()
        }
    }

    /**
     * Each banner-list row shows only the first banner of its section. The isBannerListFirst and
     * isBannerListLast flags on the section group consecutive rows visually.
     */
    private fun bindBannerListItem(holder: MainListRowViewHolder, position: Int) {
        val item = items[position]

        // The title shows only on the first row of a group, and only when it is non-empty and
        // showSectionTitle is set; otherwise it is GONE.
        if(item?.isBannerListFirst == true && !item.title.isNullOrEmpty() && item.showSectionTitle) {
            holder.binding.txtTitle.visibility = View.VISIBLE
            holder.binding.txtTitle.text = item.title
        } else {
            holder.binding.txtTitle.visibility = View.GONE
        }

        // Only the last row of a group has a divider, and it is INVISIBLE when that row ends the
        // whole list. Rows inside a group use GONE, so they take no divider space.
        if(item?.isBannerListLast == true) {
            if (items.size - 1 == position) {
                holder.binding.divider.visibility = View.INVISIBLE
            } else {
                holder.binding.divider.visibility = View.VISIBLE
            }
        } else {
            holder.binding.divider.visibility = View.GONE
        }

        holder.binding.item = item?.items?.firstOrNull()
        holder.binding.showPadding = item?.withPadding

        val layoutParams = holder.binding.avatarImage.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = AppUtils.formatAspectRatio(item?.imageRatio, true)
        (holder.binding.avatarImage as ShapeableImageView).layoutParams = layoutParams

        // SQUARE applies the builder's default shape, and FULL_ROUNDED sets every corner to half
        // the view's size. Any other value leaves whatever shape the view already has, possibly
        // from an earlier bind of a recycled holder.
        when (item?.radiusType) {
            MainViewItem.RadiusType.SQUARE -> (holder.binding.avatarImage as ShapeableImageView).shapeAppearanceModel = ShapeAppearanceModel.builder()
                .build()
            MainViewItem.RadiusType.FULL_ROUNDED -> (holder.binding.avatarImage as ShapeableImageView).shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()
            else -> {}
        }

        holder.binding.avatarImage.setOnClickListener(
            BannerClickListener(holder.adapter, item, position, 4))

        // Applies the binding changes now rather than on the next frame, so the row is measured
        // with its new content.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        var result = viewTypeList
        // "card" maps to card and "category-list" to category. "banner" maps to banner-list when
        // the section's view type is LIST, and to rolling banner otherwise. Everything else,
        // including a null section, maps to the plain list.
        if(items[position]?.type == "card") {
            result = viewTypeCard
        } else if(items[position]?.type == "banner") {
            result = if(items[position]?.viewType == MainViewItem.ViewType.LIST) {
                viewTypeBannerList
            } else {
                viewTypeBanner
            }
        } else if("category-list" == items[position]?.type) {
            result = viewTypeCategory
        }

        return result
    }

    /**
     * Parses a "WxH" string into a height-to-width ratio; letter case of the "x" is ignored. For
     * example, "16x9" gives 9 / 16 = 0.5625. Null, empty, or anything not splitting into exactly
     * two all-digit parts gives null, which makes the caller use its default ratio.
     */
    private fun parseImageRatio(ratioString: String?): Float? {
        var result: Float? = null
        if(!ratioString.isNullOrEmpty()) {
            val appRatios = ratioString.lowercase(Locale.ROOT).split("x")
            if(appRatios.size == 2) {
                var ratioDone = true
                for(ratio in appRatios) {
                    ratioDone = ratioDone && TextUtils.isDigitsOnly(ratio)
                }
                if (ratioDone) {
                    result = appRatios[1].toFloat() / appRatios[0].toFloat()
                }
            }
        }
        return result
    }
}
