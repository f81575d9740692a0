/*
 * Holds a media item's two buttons, three images, two layouts, two texts, progress bar and two
 * dividers in final fields. Two non-final fields, layoutModeChange and participantText, are left
 * null by the constructor. The static inflate hands the fragment_circle_top layout to e and
 * returns the result as this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class LoadingItemBinding extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.constraintlayout.widget.ConstraintLayout layoutModeChange;

    /**
     * Because it is assigned in a static block and not by a constant initializer, the value is
     * read at class initialization rather than inlined into callers.
     */
    public static final int DEFAULT_VALUE;
    public final AppCompatImageButton playButton;
    public final AppCompatImageButton pauseButton;
    public final ImageView thumbImage;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final ConstraintLayout infoLayout;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ProgressBar progressBar;
    public final View topDivider;
    public final View bottomDivider;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.TextView participantText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Twelve views arrive in a fixed order and each goes to the same-named final field. A subclass
     * passing them in another order would give, say, the pause button to playButton.
     */
    public LoadingItemBinding(Object _bindingComponent, View _root
        , AppCompatImageButton playButton, AppCompatImageButton pauseButton, ImageView thumbImage, ImageView iconImage, ImageView badgeImage, ConstraintLayout infoLayout, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, ProgressBar progressBar, View topDivider, View bottomDivider) {
        super(0, _root, _bindingComponent);
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.thumbImage = thumbImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.infoLayout = infoLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Passes the fixed fragment_circle_top layout, the caller's inflater, parent and attach flag,
     * and null as the last argument to e.
     */
    public static LoadingItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_top, parent, attachToParent, null);
    }
}
