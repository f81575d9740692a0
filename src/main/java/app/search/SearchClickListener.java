/*
 * Forwards a click on a recent-search row to the owning adapter's three-argument callback, with a
 * flag, the search and its position.
 */
package app.search;

import android.view.View;

import app.click.MixedItemAdapter;

import com.elrivan.bstage.browser.database.entity.RecentSearch;

public final class SearchClickListener implements View.OnClickListener {
   public final int kind;
   public final MixedItemAdapter owner;
   public final RecentSearch search;
   public final int position;

   public SearchClickListener(MixedItemAdapter mixedItemAdapter, RecentSearch recentSearch, int position, int kind) {
      this.kind = kind;
      this.owner = mixedItemAdapter;
      this.search = recentSearch;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      // Kind 0 sends FALSE and every other kind sends TRUE. If the adapter has no callback set,
      // the click is ignored. For example, kind 1 at position 3 invokes callback(TRUE, search, 3).
      switch (this.kind) {
         case 0: {
            MixedItemAdapter adapter = this.owner;
            com.google.gson.internal.a_2.n(adapter, "this$0");
            kotlin.jvm.functions.Function3 callback = (kotlin.jvm.functions.Function3)adapter.callback;
            if (callback != null) {
               callback.invoke(Boolean.FALSE, this.search, this.position);
            }
            return;
         }
         default: {
            MixedItemAdapter adapter = this.owner;
            com.google.gson.internal.a_2.n(adapter, "this$0");
            kotlin.jvm.functions.Function3 callback = (kotlin.jvm.functions.Function3)adapter.callback;
            if (callback != null) {
               callback.invoke(Boolean.TRUE, this.search, this.position);
            }
            return;
         }
      }
   }
}
