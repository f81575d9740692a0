/*
 * Pairs a MainListBinding2 row with its MainItemAdapter, so the adapter can reach that row's views
 * and its own state from the holder.
 */
package app.home;

import app.binding.MainListBinding2;

public final class MainListFooterViewHolder extends androidx.recyclerview.widget.b2_2 {
    public final MainItemAdapter adapter;

    public final MainListBinding2 binding;

    public MainListFooterViewHolder(MainItemAdapter adapter, MainListBinding2 binding) {
        super(binding.x);
        this.adapter = adapter;
        this.binding = binding;
    }
}
