/*
 * Sets per-item offsets for a two-column RecyclerView grid, taking one of three
 * left/top/right/bottom sets by row: first row, last row, or any row between. After the row values
 * are applied, the sides facing the neighbouring column are overwritten with spacing. Each call
 * also logs its choice with Log.e.
 */
package app.util;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridEdgeDecoration extends RecyclerView.ItemDecoration {
    public final int centerBottom;
    public final int centerLeft;
    public final int centerRight;
    public final int centerTop;
    public final int firstBottom;
    public final int firstLeft;
    public final int firstRight;
    public final int firstTop;
    public final int lastBottom;
    public final int lastLeft;
    public final int lastRight;
    public final int lastTop;
    public final int spacing;
    public final int spanCount;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = 0;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
        // The first-row test runs before the last-row test, so a grid of at most spanCount items
        // uses the first values throughout. An unresolved view gives position -1
        // (RecyclerView.NO_POSITION), which also lands here.
        if (position < this.spanCount) {
            Log.e("GridItemDecorationSpacing", "first = " + this.spanCount + " | " + position + " / " + itemCount + " ");
            rect.left = this.firstLeft;
            rect.top = this.firstTop;
            rect.right = this.firstRight;
            rect.bottom = this.firstBottom;
        } else if (Math.floor(((double) position) / ((double) this.spanCount)) == Math.floor(((double) (itemCount - 1)) / ((double) this.spanCount))) {
            Log.e("GridItemDecorationSpacing", "last = " + this.spanCount + " | " + position + " / " + itemCount + " ");
            rect.left = this.lastLeft;
            rect.top = this.lastTop;
            rect.right = this.lastRight;
            rect.bottom = this.lastBottom;
        } else {
            Log.e("GridItemDecorationSpacing", "center = " + this.spanCount + " | " + position + " / " + itemCount + " ");
            rect.left = this.centerLeft;
            rect.top = this.centerTop;
            rect.right = this.centerRight;
            rect.bottom = this.centerBottom;
        }
        int span = this.spanCount;
        // Only the inner sides are replaced: column 0 keeps its row's left and gets spacing on the
        // right, and the last column keeps its row's right. With spanCount fixed at 2, the middle
        // branch is reached only by position -1, whose remainder is -1.
        if (span > 1) {
            int column = position % span;
            int space = this.spacing;
            if (column == 0) {
                rect.right = space;
            } else if (column == span - 1) {
                rect.left = space;
            } else {
                rect.left = space;
                rect.right = space;
            }
        }
    }

    /**
     * spanCount is fixed at 2, and the first and center rows have bottom offset 0, so only the
     * last row can have a bottom offset.
     */
    public GridEdgeDecoration(int spacing, int centerLeft, int centerTop, int centerRight, int firstLeft, int firstTop, int firstRight, int lastLeft, int lastTop, int lastRight, int lastBottom) {
        this.spanCount = 2;
        this.spacing = spacing;
        this.centerLeft = centerLeft;
        this.centerTop = centerTop;
        this.centerRight = centerRight;
        this.centerBottom = 0;
        this.firstLeft = firstLeft;
        this.firstTop = firstTop;
        this.firstRight = firstRight;
        this.firstBottom = 0;
        this.lastLeft = lastLeft;
        this.lastTop = lastTop;
        this.lastRight = lastRight;
        this.lastBottom = lastBottom;
    }
}
