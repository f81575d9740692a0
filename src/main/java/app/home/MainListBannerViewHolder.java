/*
 * Pairs a MainListBinding row with its MainItemAdapter, so the adapter can reach that row's views
 * and its own state from the holder.
 */
package app.home;

import app.binding.MainListBinding;

public final class MainListBannerViewHolder extends androidx.recyclerview.widget.b2_2 {
    public final MainItemAdapter adapter;
    public final MainListBinding binding;

    public MainListBannerViewHolder(MainItemAdapter adapter, MainListBinding binding) {
        super(binding.x);
        this.adapter = adapter;
        this.binding = binding;
    }
}
