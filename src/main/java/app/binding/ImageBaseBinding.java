/*
 * Holds a plain ImageView, a ShapeableImageView kept as avatarImage and the root ConstraintLayout,
 * each final and set once, and forwards obj and view to n_2.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageBaseBinding extends n_2 {
    public final ShapeableImageView avatarImage;
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;

    /**
     * The plain ImageView comes first and the ShapeableImageView second, which matches the field
     * assignments below.
     */
    public ImageBaseBinding(Object obj, View view, ImageView imageView, ShapeableImageView shapeableImageView, ConstraintLayout constraintLayout) {
        super(0, view, obj);
        this.imageView = imageView;
        this.avatarImage = shapeableImageView;
        this.rootLayout = constraintLayout;
    }
}
