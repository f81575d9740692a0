/*
 * Abstract base for a list layout with a root ConstraintLayout, a top view and a RecyclerView;
 * both constructors pass 0, the root view and the component to n_2.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

public abstract class ListBaseBinding extends n_2 {

    public final View layoutTop;
    public ListBaseBinding(Object $component$, View $root$
         ,androidx.constraintlayout.widget.ConstraintLayout layoutRoot, androidx.constraintlayout.widget.ConstraintLayout layoutTop, androidx.recyclerview.widget.RecyclerView list
        ) {
        super(0, $root$, $component$);
        this.rootLayout = layoutRoot;
        this.layoutTop = layoutTop;
        this. list = list;
    }


    
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public androidx.recyclerview.widget.RecyclerView  list;
    
    /**
     * layoutTop is typed View, so this constructor can store a TextView where the other
     * constructor stores a ConstraintLayout.
     */
    public ListBaseBinding(android.view.View t, android.widget.TextView tx, androidx.constraintlayout.widget.ConstraintLayout r,Object $component$){
        super(0, t, $component$);
        this.layoutTop = tx;
        this.rootLayout = r;
    }
}
