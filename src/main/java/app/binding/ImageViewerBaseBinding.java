/*
 * Abstract base for image-viewer layouts. Its constructor takes twelve views in a fixed order,
 * stores each in a final field, and passes DEFAULT_FLAGS and the component to n_2. A second group
 * of public, non-final fields (the id-named views such as btnCheck, img and photoView) is left
 * null here. Those fields are filled by subclasses and stay null in any subclass that does not
 * assign them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageViewerBaseBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public com.elrivan.bstage.browser.common.BmfCheckRadio btnCheck;
    public android.widget.FrameLayout btnDown;
    public androidx.constraintlayout.widget.ConstraintLayout clTop;
    public android.widget.FrameLayout flDown;
    public com.elrivan.bstage.browser.ui.image.TouchImageView img;
    public android.widget.FrameLayout flSnack;


    /**
     * Passed unchanged as the first argument to n_2's constructor.
     */
    public static final int DEFAULT_FLAGS = 0;
    public final FrameLayout previewText;
    public final BmfCheckRadio checkRadio;
    public final FrameLayout previewGuide;
    public final ConstraintLayout contentFrame;
    public final ConstraintLayout imageFrame;
    public final FrameLayout checkBadgeFrame;
    public final FrameLayout selectedGuideFrame;
    public final TouchImageView imageView;
    public final ShapeableImageView shapeImage;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Typed as a plain View, so any kind of view from the layout is accepted.
     */
    public final View dividerView;
    // Id-named views the screens read; each layout's binding class sets them.
    public com.elrivan.bstage.browser.ui.image.TouchImageView photoView;
    public com.elrivan.bstage.browser.ui.image.TouchImageView previewImage;
    public android.widget.TextView textTime;
    public android.view.View previewFrame;
    public android.widget.FrameLayout overlayFrame;
    /**
     * Arguments are matched by position, and several share a type: four FrameLayouts, two
     * ConstraintLayouts and two TextViews. A subclass that swaps two of them still compiles but
     * stores the views in the wrong fields.
     */
    public ImageViewerBaseBinding(final Object dataBindingComponent, final View view, final FrameLayout previewText, final BmfCheckRadio checkRadio, final FrameLayout previewGuide, final ConstraintLayout contentFrame, final ConstraintLayout imageFrame, final FrameLayout checkBadgeFrame, final FrameLayout selectedGuideFrame, final TouchImageView imageView, final ShapeableImageView shapeImage, final TextView titleText, final TextView subtitleText, final View dividerView) {
        super(DEFAULT_FLAGS, view, dataBindingComponent);
        this.previewText = previewText;
        this.checkRadio = checkRadio;
        this.previewGuide = previewGuide;
        this.contentFrame = contentFrame;
        this.imageFrame = imageFrame;
        this.checkBadgeFrame = checkBadgeFrame;
        this.selectedGuideFrame = selectedGuideFrame;
        this.imageView = imageView;
        this.shapeImage = shapeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }
}
