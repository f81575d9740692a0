package app.runnable

import android.util.TypedValue
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem

/**
 * Kind 2: scrolls the emoticon panel to the first row of the tapped tab. Rows are 64dp tall below
 * a 4dp top offset, spanCount emoticons wide (the panel's scroll listener reads them the same way).
 */
class ActionRunnable(
    private val tabItem: TabItem,
    private val spanCount: Int,
    private val activity: CircleActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val metrics = activity.resources.displayMetrics
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, metrics).toInt()
        val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics).toInt()
        val row = tabItem.startIndex / spanCount.coerceAtLeast(1)
        activity.binding.scrollContent.scrollTo(0, if (row == 0) 0 else row * rowHeight + offset)
    }
}
