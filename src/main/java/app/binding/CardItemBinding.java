/*
 * Keeps final references to a CardView, a content ConstraintLayout and a title TextView, handed in
 * once by a subclass constructor together with the root view and binding component for the n_2
 * superclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class CardItemBinding extends n_2 {

    public static final int defaultState = 0;

    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;

    public CardItemBinding(Object obj, View view, CardView card, ConstraintLayout content, TextView title) {
        super(0, view, obj);
        this.cardView = card;
        this.contentLayout = content;
        this.titleText = title;
    }
}
