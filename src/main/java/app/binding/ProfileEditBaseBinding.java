/*
 * Base type for a profile or chat input layout, holding an avatar ShapeableImageView, an EditText
 * and a container ConstraintLayout as final fields. It also has three mutable fields of the same
 * types, which this constructor leaves unset.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileEditBaseBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public com.google.android.material.imageview.ShapeableImageView btnSend;
    public android.widget.EditText etChat;


public final ShapeableImageView avatarImage;
public final EditText inputText;
public final ConstraintLayout container;

public ProfileEditBaseBinding(Object bindingComponent, View root, ShapeableImageView avatarImage, EditText inputText, ConstraintLayout container) {
    // 0 is the root index given to n_2, as in the other base classes.
    super(0, root, bindingComponent);
    this.avatarImage = avatarImage;
    this.inputText = inputText;
    this.container = container;
}
}
