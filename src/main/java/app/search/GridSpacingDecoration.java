package app.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j1_2;
import androidx.recyclerview.widget.y1_2;

public final class GridSpacingDecoration extends j1_2 {
   public final int spanCount;
   public final int spacing;

   public GridSpacingDecoration(int spanCount, int spacing) {
      this.spanCount = spanCount;
      this.spacing = spacing;
   }

   @Override
   public final void f(Rect outRect, View view, RecyclerView parent, y1_2 state) {
      com.google.gson.internal.a_2.n(outRect, "outRect");
      com.google.gson.internal.a_2.n(view, "view");
      com.google.gson.internal.a_2.n(parent, "parent");
      com.google.gson.internal.a_2.n(state, "state");
      int position = RecyclerView.I(view);
      if (position >= 0) {
         int column = position % this.spanCount;
         // Integer division shares spacing across columns. With spanCount 3 and spacing 30, the
         // left/right insets are 0/20, 10/10 and 20/0.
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
