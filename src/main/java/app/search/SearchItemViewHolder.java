/*
 * Keeps a recent-search row's binding together with its owning adapter, and passes the binding's x
 * to the base holder.
 */
package app.search;

import androidx.recyclerview.widget.b2_2;

import app.binding.RecentSearchItemBinding;
import app.click.MixedItemAdapter;

public final class SearchItemViewHolder extends b2_2 {
   public final MixedItemAdapter owner;
   public final RecentSearchItemBinding binding;

   public SearchItemViewHolder(MixedItemAdapter owner, RecentSearchItemBinding binding) {
      super(binding.x);
      this.owner = owner;
      this.binding = binding;
   }
}
