/*
 * Row holder for EmoticonSortListAdapter that uses an ActionBarItemBinding's root as the item view
 * and keeps both the binding and the adapter that created it.
 */
package app.bottomsheet;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActionBarItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public final ActionBarItemBinding binding;
	public final EmoticonSortListAdapter owner;
	public static final int viewType = 0;

	public ItemViewHolder(EmoticonSortListAdapter emoticonSortListAdapter, ActionBarItemBinding actionBarItemBinding) {
		super(actionBarItemBinding.getRoot());
		this.owner = emoticonSortListAdapter;
		this.binding = actionBarItemBinding;
	}
}
