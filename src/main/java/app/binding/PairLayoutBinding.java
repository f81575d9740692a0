/*
 * Abstract binding that keeps the two LinearLayouts passed to its constructor, plus two boolean
 * flags that the constructor leaves false.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class PairLayoutBinding extends androidx.databinding.n_2 {


    public final LinearLayout btnAlbum;
    public final LinearLayout btnAsk;
    public boolean selectedFlag;
    public boolean expandedFlag;

    public PairLayoutBinding(Object bindingComponent, View root, LinearLayout btnAlbum, LinearLayout btnAsk)
    {
        super(0, root, bindingComponent);
        this.btnAlbum = btnAlbum;
        this.btnAsk = btnAsk;
    }


}
