/*
 * Supplies ViewPager2 pages from a list of prebuilt fragments: the page count is the list size,
 * and each position returns the element at that index cast to Fragment. items is public and starts
 * empty, and nothing in this class adds to it.
 */
package app.home;

import java.util.ArrayList;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public ArrayList items = new ArrayList<>();

    public MainPagerAdapter(androidx.appcompat.app.AppCompatActivity fm) {
        super(fm);
        com.google.gson.internal.a_2.n(fm, "fm");
        new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        ArrayList items = this.items;
        // An empty list yields zero pages.
        return items.size();
    }

    /** The page at position is the fragment at that index. */
    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        return (androidx.fragment.app.Fragment) this.items.get(position);
    }
}
