/*
 * Holds one row of a RecyclerView, keeping its RoomBackgroundItemBinding and a MixedItemAdapter;
 * the binding's x view is given to the base class as the row's item view.
 */
package app.circle.sheet;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RoomBackgroundItemBinding;
import app.click.MixedItemAdapter;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final RoomBackgroundItemBinding binding;
    public final MixedItemAdapter dataSource;

    static {
        VIEW_TYPE = 0;
    }

    public ItemViewHolder(MixedItemAdapter mixedItemAdapter, RoomBackgroundItemBinding roomBackgroundItemBinding) {
        super(roomBackgroundItemBinding.x);
        this.dataSource = mixedItemAdapter;
        this.binding = roomBackgroundItemBinding;
    }
}
