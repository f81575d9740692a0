package androidx.viewpager2.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrivan.bstage.browser.ui.widgets.SlidingTabLayout
import app.viewpager.j_2
import app.home.PagerFragment
import r.LogUtils
import app.util.ActionCallback
import app.circle2.PreviewPagerFragment
import app.util.AppUtils.logError
import java.util.ConcurrentModificationException

/**
 * Page change callback whose behaviour is chosen by [a]; [b] is the object it acts on
 * (kind 1 forwards to a list of callbacks).
 */
class b_2 : j_2 {
    /**
     * a picks the behaviour in every callback. b's runtime type must match that kind, or the casts
     * below throw ClassCastException.
     */
    @JvmField
    val a: Int

    @JvmField
    val b: Any

    constructor(target: Any, kind: Int) : super() {
        a = kind
        b = target
    }

    /**
     * The no-argument form is kind 1: an empty callback list with room for three, which callers
     * fill.
     */
    constructor() : super() {
        a = 1
        b = ArrayList<j_2>(3)
    }

    /**
     * Kinds 3 and 4 ignore this call.
     */
    override fun a(i: Int) {
        val target = b
        when (a) {
            0 -> (target as d_2).b(false)
            // The list is iterated directly, so a callback that adds or removes entries during
            // dispatch triggers ConcurrentModificationException, rethrown with a clearer message.
            1 -> try {
                for (callback in target as List<j_2>) {
                    callback.a(i)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            2 -> {
                val fragment = target as PreviewPagerFragment
                val currentItem = fragment.getBinding().viewPager.currentItem
                // Loading and pause updates run only when i is 0. Other values only record the
                // position.
                if (i == 0) {
                    // On the last page, more items are loaded after it (true). On the first page,
                    // they are loaded before it (false). A one-item list only takes the first
                    // branch.
                    if (fragment.getPreviewAdapter().d.f.size - 1 == currentItem) {
                        val item = fragment.getPreviewAdapter().d.f[currentItem]
                        logError("$currentItem | ${item.getItemId()}", "sdsdsa2dsd")
                        PreviewPagerFragment.loadMorePreviews(fragment, item, true)
                    } else if (currentItem == 0) {
                        val item = fragment.getPreviewAdapter().d.f[currentItem]
                        logError("$currentItem | ${item.getItemId()}", "sdsdsa2dsd")
                        PreviewPagerFragment.loadMorePreviews(fragment, item, false)
                    }
                    val currentList = fragment.getPreviewAdapter().d.f
                    // Every item except the current one is paused, so only the current item is
                    // left unpaused.
                    currentList.forEachIndexed { index, item ->
                        if (currentItem == index) {
                            logError("BasePreviewHolder.onPageSelected.$index.false", "max")
                            item.pausedState.h(false)
                        } else {
                            logError("BasePreviewHolder.onPageSelected.$index.true", "max")
                            item.pausedState.h(true)
                        }
                    }
                    fragment.refreshPreviews()
                }
                // This is recorded for every i, not only 0.
                fragment.currentPosition = currentItem
            }
            else -> {}
        }
    }

    override fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val target = b
        when (a) {
            1 -> try {
                for (callback in target as List<j_2>) {
                    callback.b(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            2 -> {
                val fragment = target as PreviewPagerFragment
                // The current item decides whether the user may swipe away from it.
                if (!fragment.getPreviewAdapter().d.f[fragment.getBinding().viewPager.currentItem].isSwipeEnabled) {
                    fragment.getBinding().viewPager.setUserInputEnabled(false)
                } else {
                    fragment.getBinding().viewPager.setUserInputEnabled(true)
                }
            }
            3 -> {
                logError(
                    "onPageScrolled position = $position / positionOffset = $positionOffset / positionOffsetPixels = $positionOffsetPixels",
                    "max"
                )
                val pagerBinding = (target as PagerFragment).pagerBinding
                // The pager's first child must be a RecyclerView, or the cast throws. A layout
                // manager that is not linear skips resizing.
                val childAt = pagerBinding.viewPager.getChildAt(0)
                val layoutManager = (childAt as RecyclerView).layoutManager
                val manager = layoutManager as? LinearLayoutManager
                if (manager != null) {
                    val view = manager.s(position)
                    if (view != null) {
                        val nextView = manager.s(position + 1)
                        // An exact width with an unspecified height gives the page's own content
                        // height.
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        var measuredHeight = view.measuredHeight
                        val pager = pagerBinding.viewPager
                        val layoutParams = pager.layoutParams
                        if (nextView != null) {
                            nextView.measure(
                                View.MeasureSpec.makeMeasureSpec(nextView.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            // blend towards the next page's height while scrolling
                            measuredHeight += ((nextView.measuredHeight - measuredHeight) * positionOffset).toInt()
                        }
                        // For example, a current page of 400 px, a next page of 600 px and an
                        // offset of 0.25 give 400 + (200 × 0.25) = 450 px. With no next view, the
                        // current height is used as is.
                        layoutParams.height = measuredHeight
                        pager.layoutParams = layoutParams
                        pager.invalidate()
                    }
                }
            }
            4 -> {
                val layout = target as SlidingTabLayout
                // Both fields are set before the scroll and redraw that follow.
                layout.currentPosition = position
                layout.currentPositionOffset = positionOffset
                layout.scrollToCurrentTab()
                layout.invalidate()
            }
            else -> {}
        }
    }

    override fun c(i: Int) {
        val target = b
        when (a) {
            // Kind 0 makes the same call here as on a.
            0 -> (target as d_2).b(false)
            1 -> try {
                for (callback in target as List<j_2>) {
                    callback.c(i)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            2 -> {
                LogUtils.logWithIndex("BasePreviewHolder.onPageSelected.", i, "max")
                val fragment = target as PreviewPagerFragment
                fragment.getBinding().viewPager.setUserInputEnabled(true)
                val item = fragment.getPreviewAdapter().d.f[fragment.getBinding().viewPager.currentItem]
                val listener = fragment.onPageSelectedListener
                if (listener != null) {
                    listener.invoke(item)
                }
                // A new callback is attached on every selection, replacing any earlier one on that
                // item.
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
