package app.home;

import java.util.ArrayList;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.e_2 {
    public ArrayList items = new ArrayList<>();

    public MainPagerAdapter(androidx.appcompat.app.AppCompatActivity fm) {
        super(fm);
        com.google.gson.internal.a_2.n(fm, "fm");
        new ArrayList<>();
    }

    /**
     * The page count follows items. The list starts empty, so the pager shows no pages until items
     * is filled.
     */
    @Override
    public final int f() {
        ArrayList items = this.items;
        return items.size();
    }
}
