/*
 * Abstract binding for a main list item. The constructor stores the thumbnail, the content layout
 * and two text views, and also points textName at the same TextView object as tvDesc, so a change
 * made through either name reaches one view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainItemBinding3 extends androidx.databinding.n_2 {

    public static final int rootIndex;

    public final ShapeableImageView ivThumbnail;
    public final ConstraintLayout clContent;
    public final TextView tvDesc;
    public final TextView tvTitle;
    /** The name line under the title: the tvDesc view, which title-image lists hide. */
    public final TextView textName;
    /**
     * Mutable, and read by MainItemBindingImpl2.a. When it is null, that method binds a null
     * title, description and image URL.
     */
    public MainItemViewItem item;


    static {
        rootIndex = 0;
    }

    public MainItemBinding3(Object bindingComponent, View root, ShapeableImageView ivThumbnail, ConstraintLayout clContent, TextView tvDesc, TextView tvTitle) {
            super(0, root, bindingComponent);
        this.ivThumbnail = ivThumbnail;
        this.clContent = clContent;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.textName = tvDesc;
    }
}
