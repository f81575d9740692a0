/*
 * Row holder that shows a RootLayoutBinding's root view and keeps no other state.
 */
package app.bottomsheet;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootLayoutBinding;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
	public SimpleViewHolder(RootLayoutBinding rootLayoutBinding) {
		super(rootLayoutBinding.root);
	}
}
