/*
 * Holds the views and data of one private message row. The constructor sets thirteen final fields,
 * two of them nested bindings for the reply and reaction parts. There are also eleven id-named
 * mutable fields, and two data fields: the message and its adapter status model. The static
 * inflate passes the fragment_circle_private_pop_row layout to e along with the caller's parent
 * and attach flag. Unlike the other holders here, it passes 4 rather than 0 as the first argument
 * to its superclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class PrivateMessageBinding extends n_2 {
    // The views under their layout id names, as the private-message adapter uses them; set by CircleHistoryItemBinding2.
    public android.widget.FrameLayout layoutContent;
    public androidx.constraintlayout.widget.ConstraintLayout layoutContentLeft;
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public android.widget.TextView textDate;
    public com.google.android.material.imageview.ShapeableImageView imgStarProfile;
    public androidx.constraintlayout.widget.ConstraintLayout layoutStarName;
    public android.widget.TextView textTime;
    public android.widget.TextView textStarName;
    public androidx.constraintlayout.widget.ConstraintLayout layoutPop;
    public app.binding.PrivateMessageItemBinding5 layoutThread;
    public app.binding.MessageBaseBinding layoutRead;

    /**
     * Set to 0 by the static block.
     */
    public static final int DEFAULT_VALUE;

    public final ImageView iconView;
    public final ShapeableImageView avatarView;
    public final ConstraintLayout replyLayout;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout messageLayout;
    public final ConstraintLayout contentLayout;
    /**
     * These two are binding objects rather than views, but they are held the same way as the view
     * fields.
     */
    public final MessageBaseBinding replyBinding;
    public final ConstraintLayout reactionLayout;
    public final PrivateMessageItemBinding5 reactionBinding;
    public final TextView timeView;
    public final TextView nameView;
    public final TextView textView;
    public final TextView translateView;

    /**
     * Assigning these sets no flag; this class has no dirty state of its own.
     */
    public CirclePrivateMessageItem mMessage;
    public PrivateMessageAdapterStatusModel mStatusModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public PrivateMessageBinding(Object component, View view, ImageView iconView, ShapeableImageView avatarView, ConstraintLayout replyLayout, ConstraintLayout bodyLayout, ConstraintLayout messageLayout, ConstraintLayout contentLayout, MessageBaseBinding replyBinding, ConstraintLayout reactionLayout, PrivateMessageItemBinding5 reactionBinding, TextView timeView, TextView nameView, TextView textView, TextView translateView) {
        super(4, view, component);
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.replyLayout = replyLayout;
        this.bodyLayout = bodyLayout;
        this.messageLayout = messageLayout;
        this.contentLayout = contentLayout;
        this.replyBinding = replyBinding;
        this.reactionLayout = reactionLayout;
        this.reactionBinding = reactionBinding;
        this.timeView = timeView;
        this.nameView = nameView;
        this.textView = textView;
        this.translateView = translateView;
    }

    /**
     * parent may be null; attachToParent is forwarded unchanged, and the last argument is always
     * null.
     */
    public static PrivateMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_private_pop_row, parent, attachToParent, null);
    }
}
