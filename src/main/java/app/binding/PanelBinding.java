/*
 * Abstract binding for a panel that combines plain views with three nested bindings (header,
 * content and footer). The constructor stores each of them as given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class PanelBinding extends androidx.databinding.n_2 {

    public final ImageView ivIcon;
    public final ConstraintLayout clLeft;
    public final ConstraintLayout clRight;
    /**
     * These three fields hold binding objects, not views, and are stored without a null check.
     */
    public final PrivateMessageBase header;
    public final MessageBaseBinding content;
    public final PrivateMessageItemBinding5 footer;
    public final TextView tvLabel;

    public PanelBinding(Object bindingComponent, View root,
                           ImageView ivIcon,
                           ConstraintLayout clLeft,
                           ConstraintLayout clRight,
                           PrivateMessageBase header,
                           MessageBaseBinding content,
                           PrivateMessageItemBinding5 footer,
                           TextView tvLabel) {
            // Passes 5 as the first base argument, where the other abstract bindings here pass 0.
            super(5, root, bindingComponent);
        this.ivIcon = ivIcon;
        this.clLeft = clLeft;
        this.clRight = clRight;
        this.header = header;
        this.content = content;
        this.footer = footer;
        this.tvLabel = tvLabel;
    }

}
