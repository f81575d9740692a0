/*
 * Abstract base that stores one root ConstraintLayout; both constructors pass 0, the root view and
 * the component to n_2 and set rootLayout the same way.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

public abstract class RootBaseBinding extends n_2 {
    public RootBaseBinding(Object $component$, View t, androidx.constraintlayout.widget.ConstraintLayout r){
        super(0, t, $component$);
        this.rootLayout = r;
    }

    
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RootBaseBinding(Object $component$,View t, androidx.constraintlayout.widget.ConstraintLayout r,int it){
        super(0, t, $component$);
        this.rootLayout = r;
    }

}
