/*
 * Holds a category card whose thumbnail takes the adapter's aspect ratio when the holder is
 * created.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.b2_2
import app.binding.MainItemBinding4

class MainCategoryCardViewHolder(@JvmField val adapter: MainListAdapter, @JvmField val binding: MainItemBinding4) :
    b2_2(binding.root) {
    /**
     * The ratio is read once here, so later changes to adapter.aspectRatio do not resize existing
     * holders.
     */
    init {
        binding.thumbnail.let {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = adapter.aspectRatio
            it.layoutParams = lp
        }
    }
    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
