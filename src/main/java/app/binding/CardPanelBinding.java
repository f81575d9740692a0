/*
 * Holds a frame layout, two linear layouts and a card view of one layout, all fixed at
 * construction by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.n_2;

public abstract class CardPanelBinding extends n_2 {
    public final FrameLayout frameLayout;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final CardView cardView;

    /**
     * The first LinearLayout argument becomes leftLayout and the second rightLayout.
     */
    public CardPanelBinding(Object object, View view, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, CardView cardView) {
        super(0, view, object);
        this.frameLayout = frameLayout;
        this.leftLayout = linearLayout;
        this.rightLayout = linearLayout2;
        this.cardView = cardView;
    }

}
