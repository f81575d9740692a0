/*
 * Holds six views of a card list layout in final fields. A subclass passes the button, image,
 * card, list, text and plain view to the constructor, which forwards 0, the root and the binding
 * component to n_2 and stores each view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public abstract class CardListBinding2 extends androidx.databinding.n_2 {
    public final AppCompatImageButton button;
    public final AppCompatImageView imageView;
    public final MaterialCardView cardView;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final View view;
    /**
     * Each field is final and assigned only here, so a null argument stays null for the object's
     * lifetime.
     */
    public CardListBinding2(Object _bindingComponent, View _root
        , AppCompatImageButton button, AppCompatImageView imageView, MaterialCardView cardView, RecyclerView recyclerView, TextView textView, View view) {
        super(0, _root, _bindingComponent);
        this.button = button;
        this.imageView = imageView;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.view = view;
    }
}
