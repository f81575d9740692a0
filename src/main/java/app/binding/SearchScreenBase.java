/*
 * Abstract base for a search screen. It holds the back and clear buttons, the input field, a
 * scroll view, header, empty and result layouts, a shimmer placeholder, result and suggestion
 * lists, and five text views as final fields, each set once by the constructor. inflate passes the
 * activity_search layout id to the inherited e method, with null, false and null as the other
 * arguments, and returns the result as SearchScreenBase.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class SearchScreenBase extends n_2 {
    public final AppCompatImageButton backButton;
    public final ConstraintLayout emptyLayout;
    public final TextView footerText;
    public final TextView hintText;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout resultLayout;
    public final TextView resultCountText;
    public final RecyclerView resultList;
    public final EditText searchInput;
    public final NestedScrollView scrollView;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView statusText;
    public final AppCompatImageButton clearButton;
    public final RecyclerView suggestList;
    public final TextView titleText;
    public static final int NO_ID = 0;

    /**
     * Parameter order differs from field order: the first TextView becomes titleText, and the last
     * four become resultCountText, hintText, statusText and footerText in turn.
     */
    public SearchScreenBase(Object obj, View view, TextView textView, AppCompatImageButton appCompatImageButton, AppCompatImageButton appCompatImageButton2, EditText editText, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ShimmerFrameLayout shimmerFrameLayout, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(0, view, obj);
        this.titleText = textView;
        this.backButton = appCompatImageButton;
        this.clearButton = appCompatImageButton2;
        this.searchInput = editText;
        this.scrollView = nestedScrollView;
        this.headerLayout = constraintLayout;
        this.emptyLayout = constraintLayout2;
        this.resultLayout = constraintLayout3;
        this.shimmerLayout = shimmerFrameLayout;
        this.resultList = recyclerView;
        this.suggestList = recyclerView2;
        this.resultCountText = textView2;
        this.hintText = textView3;
        this.statusText = textView4;
        this.footerText = textView5;
    }

    public static SearchScreenBase inflate(android.view.LayoutInflater inflater) {
        // A null parent with false means the inflated root is not attached to any container here.
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_search, null, false, null);
    }
}
