package app.bottomsheet;

import androidx.recyclerview.widget.b2_2;

import app.binding.ActionBarItemBinding;

/**
 * Row holder for EmoticonSortListAdapter. The item view is the binding's root.
 */
public final class ItemViewHolder extends b2_2 {
	public final ActionBarItemBinding binding;
	public final EmoticonSortListAdapter owner;
	public static final int viewType = 0;

	public ItemViewHolder(EmoticonSortListAdapter emoticonSortListAdapter, ActionBarItemBinding actionBarItemBinding) {
		super(actionBarItemBinding.root);
		this.owner = emoticonSortListAdapter;
		this.binding = actionBarItemBinding;
	}
}
