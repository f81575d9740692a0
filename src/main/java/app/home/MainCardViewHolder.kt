/*
 * Holds a card row's binding and its adapter. On creation it sets the icon's ConstraintLayout
 * dimension ratio from the adapter's imageRatio, so every icon in a section shares one aspect
 * ratio. A null adapter or null layout params throw here.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainItemBinding

class MainCardViewHolder internal constructor(
    adapter: MainCardAdapter?,
    binding: MainItemBinding
) :
    RecyclerView.ViewHolder(binding.getRoot()) {
    var adapter: MainCardAdapter? = null
    var binding: MainItemBinding? = null

    init {
        this.adapter = adapter
        this.binding = binding

        val param =
            binding.iconImage.getLayoutParams() as ConstraintLayout.LayoutParams?
        param!!.dimensionRatio = adapter!!.imageRatio
        binding.iconImage.setLayoutParams(param)
    }

    companion object {
        const val viewType: Int = 0
    }
}
