/*
 * Splits a fixed horizontal spacing across the columns of a grid, so each item gets the same total
 * side inset and neighbouring items end up exactly one spacing apart.
 */
package app.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
   public final int spanCount;
   public final int spacing;

   public GridSpacingDecoration(int spanCount, int spacing) {
      this.spanCount = spanCount;
      this.spacing = spacing;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      com.google.gson.internal.a_2.n(outRect, "outRect");
      com.google.gson.internal.a_2.n(view, "view");
      com.google.gson.internal.a_2.n(parent, "parent");
      com.google.gson.internal.a_2.n(state, "state");
      int position = parent.getChildAdapterPosition(view);
      if (position >= 0) {
         // With 3 columns and spacing 30, column 0 gets 0 left and 20 right, column 1 gets 10 and
         // 10, and column 2 gets 20 and 0. Each adjacent pair therefore sums to 30. Top and bottom
         // are left as they are.
         int column = position % this.spanCount;
         outRect.left = column * this.spacing / this.spanCount;
         outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
      } else {
         outRect.left = 0;
         outRect.right = 0;
         outRect.top = 0;
         outRect.bottom = 0;
      }

   }
}
