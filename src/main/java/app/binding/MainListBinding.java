/*
 * Holds a RecyclerView, a TextView and a divider view, fixed once at construction, plus a mutable
 * MainViewItem. The constructor passes 0, the root and the binding component up to n_2.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;

public abstract class MainListBinding extends n_2 {
	public MainViewItem item;
	public final RecyclerView recyclerView;
	public final TextView textView;
	public final View divider;

	public MainListBinding(Object bindingComponent, View root, RecyclerView recyclerView, TextView textView, View divider) {
		super(0, root, bindingComponent);
		this.recyclerView = recyclerView;
		this.textView = textView;
		this.divider = divider;
	}
}
