/*
 * Holds a category item whose thumbnail takes the adapter's aspect ratio when the holder is
 * created.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.b2_2
import app.binding.MainItemBinding3

class MainCategoryViewHolder(@JvmField val adapter: MainListAdapter, @JvmField val binding: MainItemBinding3) :
    b2_2(binding.root){

    /**
     * The ratio is read once here, so changing adapter.aspectRatio later leaves existing holders
     * as they are.
     */
    init {
        binding.ivThumbnail.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = adapter.aspectRatio
            it.layoutParams = layoutParams
        }
    }

}
