/*
 * Fragment that shows one category's items in a non-scrolling list. The caller sets its public
 * fields and then the view is created. onCreateView reads those fields to configure padding,
 * layout direction, aspect ratio and contents. Item clicks go to itemClickHandler with the section
 * context attached.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CircleListBinding
import app.ui.BaseFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem

class MainCategoryListFragment : BaseFragment() {
    /**
     * Read only in onCreateView, so it must be set before the view is created. The same holds for
     * the other configuration fields.
     */
    var showPadding = false
    var itemClickHandler: ((ListType, MainViewItem?, Int, Any?, Int?) -> Unit)? = null
    /**
     * Forwarded as the parent index on clicks. When null it becomes 0.
     */
    var selectedPosition: Int? = null
    var selectedItem: MainViewItem? = null
    lateinit var binding: CircleListBinding
    var item: MainItemViewItem? = null
    var items: ArrayList<MainItemViewItem>? = null
    var spanCount = 5
    var listAlignment: String? = "list-left"
    var imageRatio: String? = "16x9"

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CircleListBinding.inflate(inflater, container, false)

        binding.run {
            if (showPadding) {
                // Converts dp to px with rounding. At density 2.625, the top is 16 × 2.625 + 0.5 =
                // 42.5, truncated to 42. The bottom is 20 × 2.625 + 0.5 = 53.
                val lTop: Int = (requireContext().resources.displayMetrics.density * 16.0 + 0.5).toInt()
                val lBottom: Int = (requireContext().resources.displayMetrics.density * 20.0 + 0.5).toInt()
                rootLayout.setPadding(0, lTop, 0, lBottom)
            }

            // Vertical scrolling is turned off, so this list never scrolls on its own.
            val linearLayoutManager = object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // The adapter reports the clicked position as Any and it is cast to Int. getOrNull
            // turns an index outside items into a null item rather than throwing.
            val adapter = MainListAdapter(requireContext(), viewLifecycleOwner, spanCount, item) { _, position, _ ->
                    val clickItem = position as Int
                    itemClickHandler?.invoke(ListType.MAIN, selectedItem, selectedPosition ?: 0, items?.getOrNull(clickItem), clickItem)
            }

            val alignmentType = listAlignment
            val imgRatio = imageRatio

            // Any alignment containing "left" gives LEFT. Null or anything else gives RIGHT, so
            // the default "list-left" gives LEFT.
            adapter.layoutDirection = if (alignmentType != null && alignmentType.contains("left")) {
                LayoutDirection.LEFT
            } else {
                LayoutDirection.RIGHT
            }
            // A null ratio leaves the adapter's own default in place.
            if (imgRatio != null) {
                adapter.aspectRatio = AppUtils.formatAspectRatio(imgRatio, false)
            }

            // Items are added once at creation, so later changes to items do not reach the
            // adapter.
            items?.let {
                adapter.items.addAll(it)
            }

            list.let {
                it.setHasFixedSize(true)
                it.layoutManager = linearLayoutManager
                it.adapter = adapter
            }
        }
        return binding.root
    }

}
