/*
 * Holds a dialog's views, all handed in by a subclass: a container frame, an action button,
 * circular and linear progress indicators, two images, a root layout and a message text.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressDialogBinding extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.view.View ivStarBadge;
    public com.google.android.material.imageview.ShapeableImageView ivBgPreviewAlt;
    public com.google.android.material.imageview.ShapeableImageView ivBgPreview;
    public android.widget.Button buttonOk;
    public android.widget.FrameLayout btnBack;

    /**
     * This field and the views below are final and set once by the constructor, while the five
     * fields above are not set here and stay null until other code assigns them.
     */
    public final FrameLayout frameContainer;

    // views
    public final Button buttonAction;
    public final CircularProgressIndicator progressCircle;
    public final ConstraintLayout layoutRoot;
    public final LinearProgressIndicator progressBar;
    public final ShapeableImageView imageLeft;
    public final ShapeableImageView imageRight;
    public final TextView textMessage;

    /**
     * Arguments are stored by position in the order frameContainer, buttonAction, progressCircle,
     * imageLeft, imageRight, layoutRoot, progressBar, textMessage. That order differs from the
     * field declaration order, and subclasses must follow it.
     */
    public ProgressDialogBinding(Object component, View view, FrameLayout frameContainer, Button buttonAction, CircularProgressIndicator progressCircle, ShapeableImageView imageLeft, ShapeableImageView imageRight, ConstraintLayout layoutRoot, LinearProgressIndicator progressBar, TextView textMessage) {
        super(0, view, component);
        this.frameContainer = frameContainer;
        this.buttonAction = buttonAction;
        this.progressCircle = progressCircle;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.textMessage = textMessage;
    }
}
