/*
 * Abstract base keeping a single ShapeableImageView, set once by the constructor, and passing 0 as
 * the first argument to n_2.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageBase extends n_2 {
    public static final int NO_ID = 0;
    public final ShapeableImageView imageView;

    public ShapeImageBase(Object obj, View view, ShapeableImageView shapeableImageView) {
        super(0, view, obj);
        this.imageView = shapeableImageView;
    }
}
