/*
 * Pairs a RollingBannerBinding row with its MainItemAdapter, so the adapter can reach that row's
 * views and its own state from the holder.
 */
package app.home;

import app.binding.RollingBannerBinding;

public final class MainListGridViewHolder extends androidx.recyclerview.widget.b2_2 {
    public final MainItemAdapter adapter;
    public final RollingBannerBinding binding;

    public MainListGridViewHolder(MainItemAdapter adapter, RollingBannerBinding binding) {
        super(binding.x);
        this.adapter = adapter;
        this.binding = binding;
    }
}
