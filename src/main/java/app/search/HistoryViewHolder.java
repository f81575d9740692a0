/*
 * Keeps a history row's binding and the adapter that owns it, and passes the binding's x to the
 * base holder. VIEW_TYPE is 0.
 */
package app.search;

import androidx.recyclerview.widget.b2_2;

import app.binding.SearchItemBinding;
import app.click.MixedItemAdapter;

public final class HistoryViewHolder extends b2_2 {
   public static final int VIEW_TYPE = 0;
   public final MixedItemAdapter owner;
   public final SearchItemBinding binding;

   public HistoryViewHolder(MixedItemAdapter owner, SearchItemBinding binding) {
      super(binding.x);
      this.owner = owner;
      this.binding = binding;
   }
}
