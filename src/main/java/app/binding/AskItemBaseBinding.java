/*
 * Holds references to an ask-item layout's views for a data-binding class and has no binding logic
 * of its own. The constructor fixes fifteen final view fields from its arguments. Fourteen public
 * non-final view fields named by layout id are not set here, so they stay null until other code
 * assigns them. Because the class is abstract, it is only used through a subclass that passes
 * every view in the constructor's parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class AskItemBaseBinding extends n_2
{
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public com.google.android.material.imageview.ShapeableImageView askProfile;
    public com.google.android.material.imageview.ShapeableImageView imgStarProfile;
    public androidx.constraintlayout.widget.ConstraintLayout llAsk;
    public com.elrivan.bstage.browser.common.GradientView gradientView;
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public androidx.constraintlayout.widget.ConstraintLayout layoutStarName;
    public android.widget.LinearLayout llAskMeProfile;
    public android.widget.TextView tvAskName;
    public android.widget.TextView textDate;
    public android.widget.TextView textMessage;
    public androidx.appcompat.widget.AppCompatTextView tvAskMessage;
    public android.widget.TextView textStarName;
    public android.widget.TextView textTime;
    public android.widget.TextView tvTranslate;

    public static final int unsetValue = 0;
    public final ShapeableImageView avatar;
    public final GradientView gradient;
    public final ShapeableImageView thumbnail;
    public final ConstraintLayout replayLayout;
    public final ConstraintLayout emojiLayout;
    public final ConstraintLayout encodingLayout;
    public final ConstraintLayout liveLayout;
    public final LinearLayout replyLayout;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView nameText;
    public final TextView replyText;
    public final AppCompatTextView messageText;
    public final TextView translateText;
    public final TextView durationText;

    /**
     * Each view argument is stored as given, with no null check, so a missing view only shows up
     * when a caller uses its field. Arguments of one type, such as dateText and timeText or the
     * four ConstraintLayouts, can be swapped without a compile error, so callers must keep this
     * order.
     */
    public AskItemBaseBinding(final Object o, final View view, final ShapeableImageView avatar, final GradientView gradient, final ShapeableImageView thumbnail, final ConstraintLayout replayLayout, final ConstraintLayout emojiLayout, final ConstraintLayout encodingLayout, final ConstraintLayout liveLayout, final LinearLayout replyLayout, final TextView dateText, final TextView timeText, final TextView nameText, final TextView replyText, final AppCompatTextView messageText, final TextView translateText, final TextView durationText) {
        // The superclass gets the literal 0, then the view, then o; this class keeps no copy of o.
        super(0, view, o);
        this.avatar = avatar;
        this.gradient = gradient;
        this.thumbnail = thumbnail;
        this.replayLayout = replayLayout;
        this.emojiLayout = emojiLayout;
        this.encodingLayout = encodingLayout;
        this.liveLayout = liveLayout;
        this.replyLayout = replyLayout;
        this.dateText = dateText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.replyText = replyText;
        this.messageText = messageText;
        this.translateText = translateText;
        this.durationText = durationText;
    }
}
