/*
 * Holds the views of a profile card screen in final fields set by the constructor: a cancel
 * button, five cards, an avatar, a layout and seven text views. Four more id-named fields,
 * buttonOk and three stat text views, are not set by the constructor. The static inflate passes
 * the activity_circle_finish layout to e with no parent and attachToParent false.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileCardBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.Button buttonOk;


    /**
     * Assigned 0 in the static block.
     */
    public static final int DEFAULT_VALUE;

    public final Button cancelButton;
    /**
     * The five cards are named by position, first to fifth, in constructor order.
     */
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final CardView cardFourth;
    public final CardView cardFifth;
    public final ShapeableImageView avatarView;
    public final ConstraintLayout cardLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final TextView countView;
    public final TextView nameView;
    public final TextView infoView;
    public final TextView statusView;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.TextView durationView;
    public android.widget.TextView participantCountView;
    public android.widget.TextView sentMessageView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order must match the field order exactly. The five CardView and seven TextView
     * slots share types, so a swap still compiles but puts the wrong view in the field.
     */
    public ProfileCardBinding(Object component, View view, Button cancelButton, CardView cardFirst, CardView cardSecond, CardView cardThird, CardView cardFourth, CardView cardFifth, ShapeableImageView avatarView, ConstraintLayout cardLayout, TextView titleView, TextView subtitleView, TextView dateView, TextView countView, TextView nameView, TextView infoView, TextView statusView) {
        super(0, view, component);
        this.cancelButton = cancelButton;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.cardFifth = cardFifth;
        this.avatarView = avatarView;
        this.cardLayout = cardLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.countView = countView;
        this.nameView = nameView;
        this.infoView = infoView;
        this.statusView = statusView;
    }

    public static ProfileCardBinding inflate(android.view.LayoutInflater inflater) {
        // Always no parent and false for attach; unlike PrivateMessageBinding.inflate, callers
        // cannot pass their own.
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_circle_finish, null, false, null);
    }
}
