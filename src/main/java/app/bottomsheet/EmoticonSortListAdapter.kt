/*
 * Shows a reorderable list of emoticon entries in a RecyclerView, where a null entry renders as a
 * notice row and every other entry as an image-and-title row. Callers fill the list through
 * getItems, which hands out the backing list itself. Move calls arrive through onItemMove, which
 * swaps entries and remembers the moved item. onItemClear then reports that item with the current
 * sortMode to moveEndCallback and clears it. sortMode also sets each row's label text and whether
 * its close button shows.
 */
package app.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.home.ItemTouchAdapter
import app.home.LayoutManagerHolder
import app.view.click
import app.util.AppUtils
import app.util.GestureTouchListener
import app.binding.RootLayoutBinding
import app.binding.ActionBarItemBinding
import androidx.annotation.Keep
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import java.util.Collections

class EmoticonSortListAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val itemClickListener: (Int, Data?, Int) -> Unit,
    private val moveEndCallback: ((Int, Data?) -> Any?)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter {

    @Keep
    data class Data(
        val id: String,
        val imageUrl: String,
        val title: String,
        val sort: Int = 0
    ) {

    }

    var touchHelper: LayoutManagerHolder? = null

    var isDragging = false
    /**
     * 0 shows the close button on every row; any other value hides it. The value is also passed to
     * both callbacks.
     */
    var sortMode = 0
    private var draggedItem: Data? = null
    /**
     * Null entries are placeholders that render as the notice row.
     */
    private val items = ArrayList<Data?>()

    /**
     * Returns the live list, so callers that change it must also call a notify method before the
     * rows update.
     */
    fun getItems() = items
    private val noticeViewType = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == noticeViewType) {
            val binding = DataBindingUtil
                .inflate<RootLayoutBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.bottom_sheet_emoticon_sort_notice_row,
                    parent,
                    false
                )
            binding.lifecycleOwner = lifecycleOwner
            SimpleViewHolder(binding)
        } else {
            val binding = DataBindingUtil
                .inflate<ActionBarItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.bottom_sheet_emoticon_sort_row,
                    parent,
                    false
                )
            binding.lifecycleOwner = lifecycleOwner
            ItemViewHolder(this, binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Notice rows use SimpleViewHolder and need no binding beyond what onCreateViewHolder
        // sets.
        if (holder is ItemViewHolder) {
            val item = items[position]
            val binding = holder.binding
            binding.txtHidden.click {
                // position is captured when the row is bound, not when it is clicked.
                holder.owner.itemClickListener.invoke(holder.owner.sortMode, item, position)
            }
            // Touches on the close button go to GestureTouchListener with this adapter and holder,
            // so it can act on this row.
            val listener = GestureTouchListener(1, holder.owner, holder)
            binding.closeButton.setOnTouchListener(listener)
            Glide
                .with(holder.owner.context)
                .load(item?.imageUrl)
                .into(binding.imageView)
            binding.titleText.text = item?.title
            if (holder.owner.sortMode == 0) {
                binding.txtHidden.text = holder.owner.context.getString(R.string.p00404)
                binding.closeButton.visibility = View.VISIBLE
            } else {
                binding.txtHidden.text = holder.owner.context.getString(R.string.p00405)
                binding.closeButton.visibility = View.GONE
            }
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry is shown as the notice row
        return if (items[position] != null) 0 else noticeViewType
    }

    /**
     * The entry is read before the swap, so draggedItem is the entry leaving fromPosition. A null
     * notice entry leaves the previous value. With [A,B,C], moving 0→1 records A and gives
     * [B,A,C]; moving 1→2 then records A again.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        isDragging = true
        try {
            val item = items[fromPosition]
            if (item != null) {
                draggedItem = item
            }
        } catch (e: Exception) {
        }
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Later entries shift down by one, so their positions change.
     */
    override fun onItemDismiss(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemClear() {
        try {
            AppUtils.logError("okhttp>>onItemMoveEnd ${draggedItem?.title}", "max")
            // If no move was recorded, the callback receives null. Clearing afterward keeps one
            // gesture's item from leaking into the next.
            moveEndCallback?.invoke(sortMode, draggedItem)
            draggedItem = null
        } catch (e: Exception) {
        }
    }
}
