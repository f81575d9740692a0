/*
 * Holds a frame layout, an image and a text view set by a subclass, plus the reassignable ivCheck,
 * and offers inflate for the widget_check_box layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.n_2;

public abstract class FrameImageBinding extends n_2 {
    public static final int DEFAULT_VALUE;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final TextView textView;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.ImageView ivCheck;

    static {
        DEFAULT_VALUE = 0;
    }

    public FrameImageBinding(Object object, View view, FrameLayout frameLayout, ImageView imageView, TextView textView) {
        super(0, view, object);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static FrameImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Passes widget_check_box with the parent and attach flag to e, null last, and returns its
        // result as a FrameImageBinding.
        return e(inflater, com.elrivan.bstage.kq.R.layout.widget_check_box, parent, attachToParent, null);
    }
}
