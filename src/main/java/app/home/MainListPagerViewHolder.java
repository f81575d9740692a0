/*
 * Pairs a MainTabsBinding row with its MainItemAdapter. It also builds one viewpager2 adapter per
 * holder from this holder and 3, so every rebind of the holder reuses that pager adapter.
 */
package app.home;

import app.binding.MainTabsBinding;

public final class MainListPagerViewHolder extends androidx.recyclerview.widget.b2_2 {
    public final MainItemAdapter adapter;

    public final MainTabsBinding binding;

    public final androidx.viewpager2.adapter.b_2 pagerAdapter;

    public MainListPagerViewHolder(MainItemAdapter adapter, MainTabsBinding binding) {
        super(binding.x);
        this.adapter = adapter;
        this.binding = binding;
        this.pagerAdapter = new androidx.viewpager2.adapter.b_2(this, 3);
    }
}
