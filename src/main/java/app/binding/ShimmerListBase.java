/*
 * Abstract base for a list screen with a back button, empty-state image, shimmer placeholder,
 * content layout, RecyclerView, CustomSwipeRefreshLayout and title, all final and set once by the
 * constructor. inflate passes the activity_main layout id to the inherited e method, with null,
 * false and null as the remaining arguments, and returns the result as ShimmerListBase.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.common.CustomSwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerListBase extends n_2 {
    public final AppCompatImageButton backButton;
    public static final int DEFAULT_FLAGS = 0;
    public final LinearLayout contentLayout;
    public final ImageView emptyImage;
    public final RecyclerView recyclerView;
    public final CustomSwipeRefreshLayout refreshLayout;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView titleText;

    /**
     * The LinearLayout parameter named constraintRoot ends up in contentLayout.
     */
    public ShimmerListBase(Object obj, View view, AppCompatImageButton appCompatImageButton, ImageView imageView,
                             ShimmerFrameLayout shimmerFrameLayout, LinearLayout constraintRoot,
                             RecyclerView recyclerView, CustomSwipeRefreshLayout swipeRefreshLayout,
                             TextView titleText) {
        super(0, view, obj);
        this.backButton = appCompatImageButton;
        this.emptyImage = imageView;
        this.shimmerLayout = shimmerFrameLayout;
        this.contentLayout = constraintRoot;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.titleText = titleText;
    }

    public static ShimmerListBase inflate(android.view.LayoutInflater inflater) {
        // A null parent with false means the inflated root is not attached to any container here.
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_main, null, false, null);
    }
}
