/*
 * Binds the main screen layout plus three included shimmer placeholder layouts, each with its own
 * child binding. Invalidation fans out: f() sets this binding's bit 0x1 and calls f() on the card,
 * banner and list children before k(). d() is true if this binding or any child is dirty. a()
 * hides the back button when bit 0x1 was set, then calls b() on each child in the same order. No
 * variables are observed, so i() declines every change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

import app.context.IncludedLayouts;

public final class MainActivityBinding extends ShimmerListBase {

    /**
     * Registers the three included layouts at indices 3, 4 and 5 under the LinearLayout at index
     * 2. The constructor reads those slots back as the card, banner and list child bindings.
     */
    public static final IncludedLayouts includes;
    /**
     * Covers indices 6 to 14, within the count of 15 passed to n_2.h. Index 0 is the root
     * ConstraintLayout and index 1 is the image button.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        includes = new IncludedLayouts(15);
        includes.setIncludes(2,
            new int[] {3, 4, 5},
            new String[]{
                "activity_main_shimmer_card",
                "activity_main_shimmer_banner",
                "activity_main_shimmer_list"
            },
            new int[] {
                R.layout.activity_main_shimmer_card,
                R.layout.activity_main_shimmer_banner,
                R.layout.activity_main_shimmer_list
            }
        );
        viewIds.put(R.id.layoutTopGnb, 6);
        viewIds.put(R.id.buttonSetting, 7);
        viewIds.put(R.id.buttonNotification, 8);
        viewIds.put(R.id.viewDotNotification, 9);
        viewIds.put(R.id.iconLogo, 10);
        viewIds.put(R.id.swipeRefresh, 11);
        viewIds.put(R.id.mainList, 12);
        viewIds.put(R.id.layoutShimmer, 13);
        viewIds.put(R.id.textBuildType, 14);
    }

    /**
     * Starts with all bits set until the constructor's f() replaces it with 0x1.
     */
    public long dirtyFlags = -1L;
    public final MainShimmerCardBinding shimmerCard;
    public final BannerBase shimmerBanner;
    public final TextItemBinding shimmerList;

    public MainActivityBinding(View root) {
        this(root, n_2.h(root, 15, includes, viewIds));
    }

    private MainActivityBinding(View root, Object[] bindings) {

        super(
            null,
            root,
            (androidx.appcompat.widget.AppCompatImageButton) bindings[1],
            (android.widget.ImageView) bindings[10],
            (com.facebook.shimmer.ShimmerFrameLayout) bindings[13],
            (android.widget.LinearLayout) bindings[2],
            (androidx.recyclerview.widget.RecyclerView) bindings[12],
            (com.elrivan.bstage.browser.common.CustomSwipeRefreshLayout) bindings[11],
            (android.widget.TextView) bindings[14]
        );

        this.backButton.setTag(null);
        this.contentLayout.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // link the included bindings to this one
        this.shimmerCard = (app.binding.MainShimmerCardBinding) bindings[3];
        if(shimmerCard != null) {
            shimmerCard.C = this;
        }
        this.shimmerBanner = (app.binding.BannerBase) bindings[4];
        if(shimmerBanner != null) {
            shimmerBanner.C = this;
        }
        this.shimmerList = (app.binding.TextItemBinding) bindings[5];
        if(shimmerList != null) {
            shimmerList.C = this;
        }

        // set root view tag
        root.setTag(R.id.dataBinding, this);

        // invalidate all
        f();
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        shimmerCard.f();
        shimmerBanner.f();
        shimmerList.f();
        k();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            // This binding's own flag is checked under the lock. The children are polled outside
            // it, in card, banner, list order, stopping at the first dirty one.
            if(dirtyFlags != 0) {
                return true;
            }
        }
        if(shimmerCard.d()) {
            return true;
        }
        if(shimmerBanner.d()) {
            return true;
        }
        if(shimmerList.d()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        // Nothing is observed, so change notices never mark this binding dirty.
        return false;
    }

    @Override
    public final void a() {
        long dirtyFlagSnapshot;
        synchronized (this) {
            dirtyFlagSnapshot = dirtyFlags;
            dirtyFlags = 0;

            if((dirtyFlagSnapshot & 0x1L) != 0) {
                dirtyFlagSnapshot |= 0x4L;
            }
        }

        // Bit 0x1 is set by f(), so every full invalidation leaves the back button GONE. For
        // example, the constructor's f() gives a snapshot of 0x1, and the button is hidden on the
        // first pass.
        if((dirtyFlagSnapshot & 0x1L) != 0) {
            this.backButton.setVisibility(View.GONE);
        }

        // child binding
        shimmerCard.b();
        shimmerBanner.b();
        shimmerList.b();
    }
}
