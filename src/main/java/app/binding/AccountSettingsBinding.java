/*
 * Holds references to the views of an account settings style screen: seventeen final views fixed
 * at construction, and three mutable id-named views. A subclass passes every view to the
 * constructor in one fixed parameter order, and the constructor copies each into its matching
 * final field. Code holding this type then reads the views through fields instead of looking them
 * up. No data is bound here, and no state is kept beyond the view references.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class AccountSettingsBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.FrameLayout btnBack;
    public android.widget.Button buttonOk;
    public com.elrivan.bstage.browser.common.SwitchButton switchInversion;


    /**
     * Final fields are assigned only in the constructor, so they stay fixed for the binding's
     * life; a null passed in stays null.
     */
    public final FrameLayout contentLayout;
    public final Button actionButton;
    public final CircularProgressIndicator loadingIndicator;
    public final ImageView iconView;
    public final ShapeableImageView avatarView;
    public final ShapeableImageView badgeView;
    public final ShapeableImageView thumbView;
    public final ConstraintLayout infoLayout;
    public final LinearLayout bottomLayout;
    public final LinearProgressIndicator progressBar;
    public final SwitchButton switchButton;
    public final TextView nameView;
    public final TextView emailView;
    public final TextView statusView;
    public final TextView versionView;
    public final TextView noteView;
    public final View divider;

    /**
     * The parameter order is the contract with subclasses. Swapping two arguments of the same
     * type, such as the three ShapeableImageView or five TextView slots, still compiles but puts
     * the wrong view in the field.
     */
    public AccountSettingsBinding(Object component, View view, FrameLayout contentLayout, Button actionButton, CircularProgressIndicator loadingIndicator, ImageView iconView, ShapeableImageView avatarView, ShapeableImageView badgeView, ShapeableImageView thumbView, ConstraintLayout infoLayout, LinearLayout bottomLayout, LinearProgressIndicator progressBar, SwitchButton switchButton, TextView nameView, TextView emailView, TextView statusView, TextView versionView, TextView noteView, View divider) {
        // Every final field is assigned after the super call, so during that call they are still
        // unset.
        super(0, view, component);
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.loadingIndicator = loadingIndicator;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.thumbView = thumbView;
        this.infoLayout = infoLayout;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.switchButton = switchButton;
        this.nameView = nameView;
        this.emailView = emailView;
        this.statusView = statusView;
        this.versionView = versionView;
        this.noteView = noteView;
        this.divider = divider;
    }
}
