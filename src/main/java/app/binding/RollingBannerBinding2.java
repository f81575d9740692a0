/*
 * Binds a rolling banner section and pushes its data into the views. The constructor casts five
 * slots, hands them to RollingBannerBinding, tags the root and calls f(), which marks bit 0x2 and
 * calls k(). a() takes the pending flags and, when bit 0x1 or 0x2 is set, reads the title and
 * showSectionTitle from viewItem. It then writes the title into titleText and shows the text only
 * when showSectionTitle is true. d() reports any pending bit, and i() returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager;
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPagerIndicator;
import com.elrivan.bstage.kq.R;

import app.job.TextBindingAdapters;

public final  class RollingBannerBinding2 extends RollingBannerBinding {

    /**
     * Only slots 2 to 4 have ids here. Slot 0 is the root and slot 1 is titleText, which is cast
     * below without an entry in this table.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpagerBanner, 2);
        sViewsWithIds.put(R.id.layoutDots, 3);
        sViewsWithIds.put(R.id.viewBottomLine, 4);
    }

    public RollingBannerBinding2(View root) {
        // The count 5 is the highest slot, 4, plus one.
        this(root, androidx.databinding.n_2.h(root, 5, null, sViewsWithIds));
    }
    // bindings holds the layout's views by index, index 0 being the root
    private RollingBannerBinding2(View root, Object[] bindings) {
        // Order is indicator, title, bottom line, then pager, so slot 3 must be a
        // RollingViewPagerIndicator and slot 2 a RollingViewPager.
        super(null, root
            , (RollingViewPagerIndicator) bindings[3], (TextView) bindings[1], (View) bindings[4], (RollingViewPager) bindings[2]);
        // Slot 2 is also passed to the base constructor, so this field and the base's pager refer
        // to the same object.
        this.viewpagerBanner = (com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager) bindings[2];
        ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the plain tags of the root and titleText. The keyed R.id.dataBinding tag on the
        // root is set apart from them.
        mboundView0.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void f() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask that a() tests, so the first a() after
                // construction always writes the title and visibility.
                mDirtyFlags = 0x2L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        // The flags are copied and cleared in one locked step, so an f() arriving after the copy
        // sets a fresh bit that d() will report.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewItemTitle = null;
        int titleTextVisibility = 0;
        // Read once into a local, so the whole pass uses one item even if the field changes
        // meanwhile.
        MainViewItem viewItem = this.viewItem;
        boolean viewItemShowSectionTitle = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null viewItem, the title stays null and the flag stays false, so the text
                // view is hidden.
                if (viewItem != null) {
                    // read viewItem.title
                    viewItemTitle = viewItem.getTitle();
                    // read viewItem.showSectionTitle
                    viewItemShowSectionTitle = viewItem.getShowSectionTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewItemShowSectionTitle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewItem.showSectionTitle ? View.VISIBLE : View.GONE
                titleTextVisibility = ((viewItemShowSectionTitle) ? (View.VISIBLE) : (View.GONE));
        }
        // This checks the same 0x3 mask as above, so views are written only in a pass where the
        // values were read.
        if ((dirtyFlags & 0x3L) != 0) {

            // Text and visibility are set together, so a hidden title never keeps stale text from
            // an earlier item.
            TextBindingAdapters.setText(this.titleText, viewItemTitle);
            this.titleText.setVisibility(titleTextVisibility);
        }
    }
    // -1 marks every binding as dirty until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
