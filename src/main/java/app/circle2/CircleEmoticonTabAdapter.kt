package app.circle2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b2_2
import androidx.recyclerview.widget.c1_2
import app.binding.ImageIconBinding
import app.bottomsheet.ClickLambda
import app.callback.BinaryCallback
import app.util.AppUtils
import app.view.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import com.elrivan.bstage.kq.R

/**
 * Tab strip for emoticon sets (the room's and the private messages'), in Kotlin; its TabItem stands
 * in ui.circle.CircleEmoticonTabAdapter (the other half of the pair). A null entry draws the
 * round "more" icon instead of a set image; a tap hands the tab (null for "more") and its
 * position to [clickListener].
 */
class CircleEmoticonTabAdapter(
    @JvmField val context: Context,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val clickListener: ((TabItem?, Int) -> Unit)?,
) : c1_2() {
    @JvmField val items = ArrayList<TabItem?>()

    /** Always null from this constructor, so the dev long-press handler finds nothing to call. */
    @JvmField val tabClickListener: BinaryCallback? = null

    init {
        setHasStableIds(true)
    }

    // item count
    override fun f(): Int = items.size

    // The id equals the position, as in the emoticon grid.
    override fun g(position: Int): Long = position.toLong()

    // binds a tab; a null item is the "more" tab
    override fun q(viewHolder: b2_2, position: Int) {
        val holder = viewHolder as EmoticonTabViewHolder
        val tabItem = items[position]
        // Logs at error level on every bind, which includes each scroll that rebinds a tab.
        AppUtils.logError("isScrollUp emoticontab bind() position = $position", "max")
        // Long press is wired only in dev mode.
        if (AppUtils.isDevMode()) {
            holder.binding.contentLayout.setOnLongClickListener(MultiLongClickListener(holder.adapter, tabItem, position, 0))
        }
        // Taps go through a 500 ms throttle so quick repeats do not fire the tab action twice.
        ViewUtils.setThrottledClick(holder.binding.contentLayout, 500, ClickLambda(holder.adapter, tabItem, position, 1))
        // Both branches set the visibility, so a recycled holder never keeps a stale highlight.
        holder.binding.backgroundImage.visibility = if (tabItem?.selected == true) View.VISIBLE else View.GONE
        val imageView = holder.binding.iconImage
        // CENTER keeps the local icon at its own size; FIT_CENTER scales remote images into the view.
        if (tabItem == null) {
            imageView.scaleType = ImageView.ScaleType.CENTER
            imageView.setImageResource(R.drawable.icon_emoticon_tab_roundmore)
        } else {
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(holder.adapter.context).load(tabItem.imageUrl).priority(Priority.IMMEDIATE).into(imageView)
        }
        holder.binding.executePendingBindings()
    }

    // creates a tab holder
    override fun r(parent: RecyclerView, viewType: Int): b2_2 {
        val binding = DataBindingUtil.inflate<ImageIconBinding>(
            LayoutInflater.from(parent.context), R.layout.activity_private_message_emoticon_tab_row, parent, false
        )
        // The lifecycle owner is attached before the holder is returned.
        binding.lifecycleOwner = lifecycleOwner
        return EmoticonTabViewHolder(this, binding)
    }

}
