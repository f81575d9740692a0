package app.bottomsheet;

import androidx.recyclerview.widget.b2_2;

import app.binding.RootLayoutBinding;

/**
 * Uses the binding's root as the item view and keeps no binding reference.
 */
public final class SimpleViewHolder extends b2_2 {
	public SimpleViewHolder(RootLayoutBinding rootLayoutBinding) {
		super(rootLayoutBinding.root);
	}
}
