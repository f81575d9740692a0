/*
 * Pairs a MainItemBinding6 row with its MainItemAdapter, so the adapter can reach that row's views
 * and its own state from the holder.
 */
package app.home;

import app.binding.MainItemBinding6;

public final class MainListRowViewHolder extends androidx.recyclerview.widget.b2_2 {
    public static final int VIEW_TYPE = 0;

    public final MainItemAdapter adapter;

    public final MainItemBinding6 binding;

    public MainListRowViewHolder(MainItemAdapter adapter, MainItemBinding6 binding) {
        super(binding.x);
        this.adapter = adapter;
        this.binding = binding;
    }
}
