/*
 * Abstract base that holds one ShapeableImageView for subclasses and passes 0, the root and the
 * target to n_2.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

public abstract class ImageBaseBinding2 extends n_2 {
    /**
     * Always 0, assigned in the static block.
     */
    public static final int DEFAULT_VIEW_TYPE;
    static  {
        DEFAULT_VIEW_TYPE = 0;
    }

    public final com.google.android.material.imageview.ShapeableImageView imageView;
    public ImageBaseBinding2(Object target, View root, com.google.android.material.imageview.ShapeableImageView imageView){
        super(0, root, target);
        this.imageView = imageView;
    }
}
