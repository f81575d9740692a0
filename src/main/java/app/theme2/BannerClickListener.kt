package app.theme2

import android.view.View
import app.circle2.CircleEmoticonAdapter
import app.click.MixedItemAdapter
import app.home.ListType
import app.home.MainCardAdapter
import app.home.MainItemAdapter
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem

/**
 * A row tapped in one of the app's lists; kind says whose: 1 an emoticon set (the adapter's click
 * listener gets item and position), 2, 3, 6 and 7 a MixedItemAdapter row (background colour,
 * background image, terms, search result: the adapter's callback gets item and position), 4 a
 * home banner-list row, 5 a home card (both handed to the home section listener).
 */
class BannerClickListener(
    private val owner: Any?,
    private val item: Any?,
    private val position: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (owner as CircleEmoticonAdapter).clickListener?.invoke(item, position)
            4 -> {
                val section = item as MainViewItem?
                (owner as MainItemAdapter).listener.invoke(ListType.BANNER, section, section?.pIndex ?: 0, section?.items?.firstOrNull(), position as Int)
            }
            5 -> (owner as MainCardAdapter?)?.onItemClick?.invoke(false, item as Int, position as MainItemViewItem?)
            else -> {
                @Suppress("UNCHECKED_CAST")
                ((owner as MixedItemAdapter).callback as ((Any?, Any?) -> Any?)?)?.invoke(item, position)
            }
        }
    }
}
