/*
 * Abstract binding that holds one RecyclerView, the view ListScreenBinding passes up.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends n_2
{
    public static final int unsetValue = 0;
    public final RecyclerView list;

    public RecyclerBaseBinding(final Object o, final View view, final RecyclerView list) {
        super(0, view, o);
        this.list = list;
    }

    /**
     * Passes the inflater, the activity_my_terms layout id, null, false and null to e and returns
     * its result.
     */
    public static RecyclerBaseBinding inflate(android.view.LayoutInflater inflater) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_my_terms, null, false, null);
    }
}
