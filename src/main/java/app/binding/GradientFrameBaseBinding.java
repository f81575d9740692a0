/*
 * Base binding for a layout with a frame container, a gradient overlay, a root constraint layout,
 * action text and description text. All five are final and come from the constructor, while
 * btnClose is non-final. inflate passes R.layout.view_circle_ask_question, the parent and the
 * attach flag to e and returns the result.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;

public abstract class GradientFrameBaseBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.FrameLayout btnClose;


    public static final int NONE = 0;

    public final FrameLayout frameContainer;
    public final GradientView gradientOverlay;
    public final ConstraintLayout layoutRoot;
    public final AppCompatTextView textAction;
    public final TextView textDescription;

    public GradientFrameBaseBinding(Object _bindingComponent, View _root,
            FrameLayout frameContainer, GradientView gradientOverlay,
            ConstraintLayout layoutRoot, AppCompatTextView textAction, TextView textDescription) {
        // The fields are assigned after n_2 receives 0, the root and the component.
        super(0, _root, _bindingComponent);
        this.frameContainer = frameContainer;
        this.gradientOverlay = gradientOverlay;
        this.layoutRoot = layoutRoot;
        this.textAction = textAction;
        this.textDescription = textDescription;
    }

    /**
     * The parent and attachToParent go to e unchanged, and the binding component argument is null.
     */
    public static GradientFrameBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.view_circle_ask_question, parent, attachToParent, null);
    }
}
