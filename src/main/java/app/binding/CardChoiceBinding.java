/*
 * Keeps a button, two MaterialCardViews and a root ConstraintLayout, handed in once by a subclass
 * and exposed as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.card.MaterialCardView;

public abstract class CardChoiceBinding extends n_2 {

    public final Button actionButton;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final ConstraintLayout rootLayout;

    /**
     * card1 and card2 share a type, so passing them in the other order compiles but swaps
     * firstCard and secondCard.
     */
    public CardChoiceBinding(Object obj, View view, Button button, MaterialCardView card1, MaterialCardView card2, ConstraintLayout root) {
        super(0, view, obj);
        this.actionButton = button;
        this.firstCard = card1;
        this.secondCard = card2;
        this.rootLayout = root;
    }
}
