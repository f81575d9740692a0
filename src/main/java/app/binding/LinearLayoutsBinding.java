package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.n_2;

public abstract class LinearLayoutsBinding extends n_2 {
    /**
     * All three option flags start false, since the constructor leaves them unset.
     */
    public boolean mOptionOneEnabled;
    public boolean mOptionTwoEnabled;
    public boolean mOptionThreeEnabled;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;

    /**
     * Layouts are assigned first, second, third in parameter order.
     */
    public LinearLayoutsBinding(Object object, View view, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3) {
        super(0, view, object);
        this.layoutFirst = linearLayout;
        this.layoutSecond = linearLayout2;
        this.layoutThird = linearLayout3;
    }

}
