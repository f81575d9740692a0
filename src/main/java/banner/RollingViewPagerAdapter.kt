package banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The rolling pagers' adapter: the items repeated loop-count times (the home banners set a large
 * count so auto-scroll pages on without end); each page's view comes from [createItemView].
 */
abstract class RollingViewPagerAdapter<T>(val context: Context, val items: List<T>) : PagerAdapter() {
    private var loopCount = 1

    fun setDefaultLoopItemCount(count: Int) {
        loopCount = count
    }

    /** The number of distinct items. */
    fun realCount(): Int = items.size

    fun getItemCount(): Int = realCount()

    abstract fun createItemView(index: Int, item: T): View

    override fun getCount(): Int = items.size * loopCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = position % items.size
        return createItemView(index, items[index]).also { container.addView(it) }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
