package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class PairLayoutBinding extends androidx.databinding.n_2 {


    public final LinearLayout llLeft;
    public final LinearLayout llRight;
    /**
     * Both flags are plain fields that start false; the constructor does not set them.
     */
    public boolean selectedFlag;
    public boolean expandedFlag;

    public PairLayoutBinding(Object bindingComponent, View root, LinearLayout llLeft, LinearLayout llRight)
    {
        super(0, root, bindingComponent);
        this.llLeft = llLeft;
        this.llRight = llRight;
    }


}
