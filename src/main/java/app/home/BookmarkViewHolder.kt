/*
 * Holds one outer bookmark card binding and the adapter it belongs to, wiring the card's button to
 * that adapter's selection state.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardListBinding2

class BookmarkViewHolder(
    val adapter: BookmarkAdapter,
    val binding: CardListBinding2
) : RecyclerView.ViewHolder(
    binding.root
) {
    init {
        val ll = binding.view.layoutParams as ConstraintLayout.LayoutParams
        ll.topMargin = com.android.billingclient.api.a_2.b(1, 16).toInt()
        // Reassigning layoutParams is what makes the new top margin take effect.
        binding.view.layoutParams = ll
        // The row's button switches the saved stages between open and edit (delete) mode.
        binding.button.setOnClickListener {
            adapter.selectionMode = !adapter.selectionMode
            adapter.notifyDataSetChanged()
        }
    }
}
