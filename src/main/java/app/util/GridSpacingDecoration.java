/*
 * Spreads a fixed spacing between the columns of a three-column RecyclerView grid so each gap
 * between neighbours totals spacing, and adds spacing above every row after the first.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;
    public final boolean includeEdge;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        int span = this.spanCount;
        int column = position % span;
        if (this.includeEdge) {
            rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
            rect.right = ((this.spacing * (column + 1)) / this.spanCount) + 0;
            if (position < this.spanCount) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
            return;
        }
        // Example with spacing 10: columns 0, 1 and 2 get left 0, 3, 6 and right 7, 4, 0. Despite
        // integer division, each gap is 7 + 3 = 10 or 4 + 6 = 10, and the outer edges stay 0.
        rect.left = (this.spacing * column) / this.spanCount;
        rect.right = (this.spacing - (((column + 1) * this.spacing) / this.spanCount)) + 0;
        if (position >= this.spanCount) {
            rect.top = this.spacing;
        }
    }

    public GridSpacingDecoration(int spacing) {
        this.spanCount = 3;
        this.spacing = spacing;
        this.includeEdge = false;
    }
}
