/*
 * An abstract binding holding one final TextView, which a subclass supplies along with the root
 * and binding component.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;

public abstract class TextItemBinding extends n_2 {
	public final TextView textView;

	public TextItemBinding(Object bindingComponent, View root, TextView textView) {
		super(0, root, bindingComponent);
		this.textView = textView;
	}
}
