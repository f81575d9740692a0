package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainItemBinding4

class MainCategoryCardViewHolder(private val adapter: MainListAdapter, private val binding: MainItemBinding4) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The ratio is read once, at creation, so it must be set on the adapter before holders are
     * made.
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
