/*
 * Holds the six views of a gradient card (a gradient background, an avatar, a container and three
 * text views) in final fields. The constructor sets them once from arguments a subclass supplies
 * in a fixed order. It binds no data itself.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class GradientCardBinding extends n_2 {

    /**
     * Set to 0 in the static block and never changed here.
     */
    public static final int DEFAULT_VALUE;

    public final GradientView gradientView;
    public final ShapeableImageView avatarView;
    public final ConstraintLayout container;
    public final AppCompatTextView titleView;
    public final TextView subtitleView;
    public final TextView descView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The title slot is an AppCompatTextView while subtitle and description are plain TextView, so
     * the fourth argument must be that subtype.
     */
    public GradientCardBinding(Object component, View view, GradientView gradientView, ShapeableImageView avatarView, ConstraintLayout container, AppCompatTextView titleView, TextView subtitleView, TextView descView) {
        super(0, view, component);
        this.gradientView = gradientView;
        this.avatarView = avatarView;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descView = descView;
    }
}
