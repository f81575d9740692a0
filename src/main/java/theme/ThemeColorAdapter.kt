package theme

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorPickerItemBinding
import com.elrivan.bstage.kq.R

/**
 * The room theme colours ("#RRGGBB" strings) as a row of swatches; the one at [selectedIndex]
 * shows its check. A tap hands the colour and its position to [onPick].
 */
class ThemeColorAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onPick: (String, Int) -> Unit,
) : RecyclerView.Adapter<ThemeColorAdapter.Holder>() {
    var selectedIndex = 0
    var items: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(val binding: ColorPickerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = DataBindingUtil.inflate<ColorPickerItemBinding>(
            LayoutInflater.from(parent.context), R.layout.bottom_sheet_pop_theme_color_row, parent, false
        )
        binding.lifecycleOwner = lifecycleOwner
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val color = items[position]
        // imgColor is the swatch, imgCheck the selection mark.
        holder.binding.avatarView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        holder.binding.thumbnailView.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onPick(items[at], at)
        }
    }
}
