/*
 * Holds a frame, two side LinearLayouts, a GradientView, a label and a value text, each final and
 * assigned once by the constructor. Alongside them are mutable fields: four views under layout id
 * names, which stay null until a binding class sets them, and two strings and two booleans that
 * start at Java's defaults of null and false.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;

public abstract class GradientBaseBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.constraintlayout.widget.ConstraintLayout layoutCard;
    public android.widget.LinearLayout btnShare;
    public android.widget.LinearLayout btnReply;
    public android.widget.FrameLayout btnBack;
    public String title;
    public String subtitle;
    public boolean selected;
    public boolean enabled;
    public final FrameLayout frameLayout;
    public final GradientView gradientView;
    public final LinearLayout leftLayout;
    public final AppCompatTextView labelText;
    public final LinearLayout rightLayout;
    public final TextView valueText;

    /**
     * Arguments map in order: the frame, then the first LinearLayout to leftLayout and the second
     * to rightLayout, then gradientView, labelText and valueText. Swapping the two LinearLayouts
     * in a call swaps left and right.
     */
    public GradientBaseBinding(Object obj, View view, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, GradientView gradientView, AppCompatTextView appCompatTextView, TextView textView) {
        super(0, view, obj);
        this.frameLayout = frameLayout;
        this.leftLayout = linearLayout;
        this.rightLayout = linearLayout2;
        this.gradientView = gradientView;
        this.labelText = appCompatTextView;
        this.valueText = textView;
    }
}
