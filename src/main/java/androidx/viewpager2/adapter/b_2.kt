/*
 * Routes ViewPager2 page events to one of three behaviours, chosen by the kind number given at
 * construction. Kind 2 drives a media preview pager, kind 3 resizes a pager's height to fit the
 * page being scrolled, and kind 4 keeps a sliding tab strip in step with the pager. Each callback
 * switches on the kind and casts the stored target to the type that kind expects, so a target of
 * the wrong type fails with a ClassCastException at the first event. In the scroll callbacks,
 * kinds other than 2, 3 and 4 do nothing, but onPageSelected treats every kind except 2 and 3 as a
 * tab strip.
 */
package androidx.viewpager2.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrivan.bstage.browser.ui.widgets.SlidingTabLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.MainPagerBinding
import app.chat.ChatMessageWrapper
import app.home.MainListPagerViewHolder as PagerFragment
import app.util.AppUtils
import app.browser.callbacks.ActionHandler as ActionCallback
import app.circle2.CircleMediaPagerFragment as PreviewPagerFragment
import app.util.AppUtils.logError

/**
 * Page change callback whose behaviour is chosen by [a]; [b] is the object it acts on. (The shrunk
 * build also merged ViewPager2's own callbacks in here, as kinds 0 and 1: FragmentStateAdapter's
 * lifecycle enforcer and the composite callback list, which are package-private there; only the
 * library reaches them, so this copy leaves them out.)
 */
class b_2 : ViewPager2.OnPageChangeCallback {
    /**
     * Selects the branch each callback takes; it is fixed for the life of the callback.
     */
    @JvmField
    val a: Int

    /**
     * The object the callback acts on; its expected type depends on a: a preview fragment for kind
     * 2, a pager holder for kind 3, and a tab layout for every other kind.
     */
    @JvmField
    val b: Any

    /**
     * Arguments come target first and kind second, the reverse of the field order.
     */
    constructor(target: Any, kind: Int) : super() {
        a = kind
        b = target
    }

    /**
     * Only kind 2 reacts. It calls loadMediaItem at the edges of the list, refreshes every item's
     * flag and the header once the pager settles, and then records the position.
     */
    override fun onPageScrollStateChanged(i: Int) {
        val target = b
        when (a) {
            2 -> {
                val fragment = target as PreviewPagerFragment
                val currentItem = (fragment.getBinding() as MainPagerBinding).pager.currentItem
                // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the list work runs only after a
                // swipe has finished.
                if (i == 0) {
                    // The last-index check comes first. With a single item (size 1, currentItem
                    // 0), only the true call runs.
                    if (fragment.getAdapter().currentList.size - 1 == currentItem) {
                        val item = fragment.getAdapter().currentList[currentItem] as ChatMessageWrapper
                        logError("$currentItem | ${item.item?.id}", "sdsdsa2dsd")
                        PreviewPagerFragment.loadMediaItem(fragment, item, true)
                    } else if (currentItem == 0) {
                        val item = fragment.getAdapter().currentList[currentItem] as ChatMessageWrapper
                        logError("$currentItem | ${item.item?.id}", "sdsdsa2dsd")
                        PreviewPagerFragment.loadMediaItem(fragment, item, false)
                    }
                    // Every item's liveData is set, false for the current index and true for the
                    // rest. For example, with three items and currentItem 1 the values become
                    // true, false, true. Items with a null liveData are skipped.
                    val currentList = fragment.getAdapter().currentList
                    currentList.forEachIndexed { index, entry ->
                        val item = entry as ChatMessageWrapper
                        if (currentItem == index) {
                            logError("BasePreviewHolder.onPageSelected.$index.false", "max")
                            item.liveData?.value = false
                        } else {
                            logError("BasePreviewHolder.onPageSelected.$index.true", "max")
                            item.liveData?.value = true
                        }
                    }
                    fragment.updateHeader()
                }
                // This runs on every state change, not only on idle, so initialPosition follows
                // the pager while it is dragging and settling.
                fragment.initialPosition = currentItem
            }
            else -> {}
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val target = b
        when (a) {
            2 -> {
                val fragment = target as PreviewPagerFragment
                // This is re-evaluated on every scroll frame, so swiping stays blocked while the
                // current item has isSwipeEnabled false. onPageSelected turns input back on.
                if (!(fragment.getAdapter().currentList[(fragment.getBinding() as MainPagerBinding).pager.currentItem] as ChatMessageWrapper).isSwipeEnabled) {
                    (fragment.getBinding() as MainPagerBinding).pager.setUserInputEnabled(false)
                } else {
                    (fragment.getBinding() as MainPagerBinding).pager.setUserInputEnabled(true)
                }
            }
            3 -> {
                logError(
                    "onPageScrolled position = $position / positionOffset = $positionOffset / positionOffsetPixels = $positionOffsetPixels",
                    "max"
                )
                // The pager's first child is taken as its internal RecyclerView, and the cast
                // depends on that.
                val pagerBinding = (target as PagerFragment).binding
                val childAt = pagerBinding.pager.getChildAt(0)
                val layoutManager = (childAt as RecyclerView).layoutManager
                // With any other kind of layout manager, the pager height is left untouched.
                val manager = layoutManager as? LinearLayoutManager
                if (manager != null) {
                    val view = manager.findViewByPosition(position)
                    if (view != null) {
                        val nextView = manager.findViewByPosition(position + 1)
                        // Width is pinned and height is left unspecified, so measuredHeight is the
                        // page's natural content height.
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        var measuredHeight = view.measuredHeight
                        val pager = pagerBinding.pager
                        val layoutParams = pager.layoutParams
                        if (nextView != null) {
                            nextView.measure(
                                View.MeasureSpec.makeMeasureSpec(nextView.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            // blend towards the next page's height while scrolling
                            measuredHeight += ((nextView.measuredHeight - measuredHeight) * positionOffset).toInt()
                        }
                        // Example: a current page of 400 px, a next page of 600 px and a
                        // positionOffset of 0.25 give 400 + 200 × 0.25 = 450 px. With no next view
                        // laid out, the current page's height is used alone.
                        layoutParams.height = measuredHeight
                        // Reassigning layoutParams requests a new layout so the new height takes
                        // effect.
                        pager.layoutParams = layoutParams
                        pager.invalidate()
                    }
                }
            }
            // Position and fractional offset are stored so that the tab strip can scroll and draw
            // its indicator between two tabs.
            4 -> {
                val layout = target as SlidingTabLayout
                layout.currentPosition = position
                layout.currentPositionOffset = positionOffset
                layout.scrollToCurrentTab()
                layout.invalidate()
            }
            else -> {}
        }
    }

    /**
     * Kind 2 re-enables swiping and hands the selected item to fragment.callback. Kind 3 ignores
     * selection, and every other kind marks tab i as selected.
     */
    override fun onPageSelected(i: Int) {
        val target = b
        when (a) {
            2 -> {
                AppUtils.logError("BasePreviewHolder.onPageSelected.$i", "max")
                val fragment = target as PreviewPagerFragment
                (fragment.getBinding() as MainPagerBinding).pager.setUserInputEnabled(true)
                // The item is looked up by the pager's currentItem, not by i.
                val item = fragment.getAdapter().currentList[(fragment.getBinding() as MainPagerBinding).pager.currentItem] as ChatMessageWrapper
                val listener = fragment.callback
                if (listener != null) {
                    listener.invoke(item)
                }
                // Each selection replaces the item's onReady with a new ActionCallback of kind 12
                // bound to the fragment.
                item.onReady = ActionCallback(fragment, 12)
            }
            3 -> {}
            else -> {
                val layout = target as SlidingTabLayout
                layout.updateTabSelection(i)
            }
        }
    }
}
