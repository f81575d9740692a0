/*
 * Abstract base holding a row's thumbnail and title views as final fields. item and checkedState
 * start null and are set from outside; checkedState is a Boolean, so it can also stay null as a
 * third state.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainItemBaseBinding extends n_2 {

    public static final int DEFAULT_FLAGS = 0;
    public final ShapeableImageView thumbImage;
    public final TextView titleText;
    public MainItemViewItem item;
    public Boolean checkedState;
    public MainItemBaseBinding(final Object dataBindingComponent, final View view, final ShapeableImageView thumbImage, final TextView titleText) {
        super(DEFAULT_FLAGS, view, dataBindingComponent);
        this.thumbImage = thumbImage;
        this.titleText = titleText;
    }
}
