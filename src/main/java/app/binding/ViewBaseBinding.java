/*
 * Abstract base that only passes 0, the root view and the component to n_2.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

public abstract class ViewBaseBinding extends n_2 {
    public ViewBaseBinding(View t, Object $component$){
        super(0, t, $component$);
    }
}
