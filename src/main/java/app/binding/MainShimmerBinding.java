/*
 * Binds a shimmer placeholder screen made of a TextView and four included rows, each a
 * ProfileItemBinding for activity_main_shimmer_list_row. The constructor takes the rows from
 * bindings slots 3 to 6 and sets each non-null row's C to this binding. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own step first and then rows 1
 * to 4 in order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.job.TextBindingAdapters;

import com.elrivan.bstage.kq.R;

public final class MainShimmerBinding extends TextItemBinding  {
      public static final app.context.IncludedLayouts sIncludes;
      public static final SparseIntArray sViewsWithIds;
      static {
          // Sets up 9 slots; the arguments name slot 2, the LinearLayout, as holding four copies
          // of the same row layout, placed in slots 3, 4, 5 and 6 in that order.
          sIncludes = new app.context.IncludedLayouts(9);
          sIncludes.setIncludes(2
              ,new int[] {3, 4, 5, 6}
              ,new String[] {"activity_main_shimmer_list_row", "activity_main_shimmer_list_row", "activity_main_shimmer_list_row", "activity_main_shimmer_list_row"}
              ,new int[] {R.layout.activity_main_shimmer_list_row, R.layout.activity_main_shimmer_list_row,R.layout.activity_main_shimmer_list_row,R.layout.activity_main_shimmer_list_row });
          sViewsWithIds = new SparseIntArray();
          // cardviewList and viewBottomLine take slots 7 and 8, while slots 0 and 1 are the root
          // and the TextView.
          sViewsWithIds.put(R.id.cardviewList, 7);
          sViewsWithIds.put(R.id.viewBottomLine, 8);
      }
      // views
      public final ProfileItemBinding shimmerRow1;
      public final ProfileItemBinding shimmerRow2;
      public final ProfileItemBinding shimmerRow3;
      public final ProfileItemBinding shimmerRow4;

      public MainShimmerBinding(View view) {
          this(view, h(view, 9, sIncludes, sViewsWithIds));
      }
      private MainShimmerBinding(View view, Object[] bindings) {
          super(null, (View)view, (android.widget.TextView) bindings[1]
              );
          ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
          ((android.widget.LinearLayout) bindings[2]).setTag(null);
          this.shimmerRow1 = (ProfileItemBinding) bindings[3];
          // Each row is stored even when null, but C is set only on a non-null row.
          if(this.shimmerRow1 != null) {
              this.shimmerRow1.C = this;
          }
          this.shimmerRow2 = (ProfileItemBinding) bindings[4];
          if(this.shimmerRow2 != null) {
              this.shimmerRow2.C = this;
          }
          this.shimmerRow3 = (ProfileItemBinding) bindings[5];
          if(this.shimmerRow3 != null) {
              this.shimmerRow3.C = this;
          }
          this.shimmerRow4 = (ProfileItemBinding) bindings[6];
          if(this.shimmerRow4 != null) {
              this.shimmerRow4.C = this;
          }
          this.textView.setTag(null);

          view.setTag(R.id.dataBinding, this);
          invalidateAll();
      }

      @Override
      public final void invalidateAll() {
          synchronized(this) {
                  mDirtyFlags = 0x2L;
          }

          // Dirties the four rows after this binding's own flag is set and before this binding's
          // rebind is requested.
          shimmerRow1.invalidateAll();
          shimmerRow2.invalidateAll();
          shimmerRow3.invalidateAll();
          shimmerRow4.invalidateAll();
          requestRebind();
      }

      @Override
      public final boolean hasPendingBindings() {
          synchronized(this) {
              if (mDirtyFlags != 0) {
                  return true;
              }
          }if (shimmerRow1.hasPendingBindings()) {
              return true;
          }
          if (shimmerRow2.hasPendingBindings()) {
              return true;
          }
          if (shimmerRow3.hasPendingBindings()) {
              return true;
          }
          if (shimmerRow4.hasPendingBindings()) {
              return true;
          }
          return false;
      }

      @Override
      public final boolean i(int localFieldId, int fieldId, Object object) {
          return false;
      }

      @Override
      public final void executeBindings() {
          long dirtyFlags = 0;
          synchronized(this) {
              dirtyFlags = mDirtyFlags;
              mDirtyFlags = 0;
          }
          if ((dirtyFlags & 0x3L) != 0) {

                  // The text is bound to null on every pass that has bit 0x1 or 0x2 set.
                  TextBindingAdapters.bindText(this.textView, (java.lang.String) null);
          }
          // Calls b on each row on every pass, whether or not this binding had dirty flags.
          shimmerRow1.b();
          shimmerRow2.b();
          shimmerRow3.b();
          shimmerRow4.b();
      }
      // dirty flag
      public  long mDirtyFlags = 0xffffffffffffffffL;
}
