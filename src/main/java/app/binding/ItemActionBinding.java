/*
 * Abstract base for small action rows that keeps up to four views in the shared fields imageView,
 * layout, label and button. Each constructor fits a different layout, so the class a field holds
 * depends on which constructor ran: imageView holds a ConstraintLayout, a ShapeableImageView or a
 * Button.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemActionBinding extends n_2 {

    /**
     * Typed as plain View because each constructor stores a different view class here.
     */
    public final View imageView;
    public final View layout;
    public final View label;

    /**
     * Only the Button-taking constructor sets this; after either of the other two it stays null.
     */
    public android.widget.Button button;

    public ItemActionBinding(Object observer, View root, ConstraintLayout layoutView, ConstraintLayout imageLayout, TextView labelView) {
        super(0, root, observer);
        this.layout = layoutView;
        this.imageView = imageLayout;
        this.label = labelView;
    }

    public ItemActionBinding(Object observer, View root, ShapeableImageView iconLabel, ConstraintLayout buttonCopy, View pasteLayout) {
        super(0, root, observer);
        this.imageView = iconLabel;
        this.layout = buttonCopy;
        this.label = pasteLayout;
    }

    public ItemActionBinding(Object observer, View root, Button copy, Button layout, Button buttonPaste, TextView pasteLayout) {
        super(0, root, observer);
        this.imageView = copy;
        this.layout = layout;
        this.button = buttonPaste;
        this.label = pasteLayout;
    }
}
