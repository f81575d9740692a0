/*
 * Holds the views of a live-hosting settings screen. Twenty-five final fields are set from the
 * constructor, and three more final fields alias views already in that set under the live screens'
 * names. Fourteen non-final id-named fields are never assigned here and stay null until other code
 * sets them. The static inflate hands the fragment_circle_live_host layout to e and returns the
 * result as this type.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class SettingsFormBinding extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.appcompat.widget.AppCompatImageButton buttonAudio;
    /**
     * Like the field above it, this is not final and the constructor never assigns it.
     */
    public android.widget.Button buttonCircleStart;
    public androidx.appcompat.widget.AppCompatImageButton buttonSwitchCamera;
    public androidx.appcompat.widget.AppCompatImageButton buttonVideo;
    public androidx.constraintlayout.widget.ConstraintLayout layoutAskFloating;
    public androidx.constraintlayout.widget.ConstraintLayout layoutHealthCheck;

    /**
     * Since it is assigned in the static block, the value is read at class initialization and not
     * inlined into other classes.
     */
    public static final int DEFAULT_VALUE;
    /**
     * The twenty-five final fields below follow the constructor's parameter order exactly.
     * Swapping two arguments of the same type, such as the two Spinners, would compile but bind
     * the wrong views.
     */
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton menuButton;
    public final Button confirmButton;
    public final AppCompatImageButton moreButton;
    public final AppCompatImageButton optionButton;
    public final Button saveButton;
    public final AppCompatImageButton addButton;
    public final AppCompatImageButton searchButton;
    public final ShapeableImageView avatarImage;
    public final ConstraintLayout mainLayout;
    public final ConstraintLayout contentLayout;
    public final LinearLayout toolbarLayout;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout footerLayout;
    public final LinearLayout filterLayout;
    public final ConstraintLayout statusLayout;
    public final ConstraintLayout listLayout;
    public final LinearProgressIndicator progressBar;
    public final FrameLayout containerLayout;
    public final Spinner typeSpinner;
    public final Spinner sortSpinner;
    public final TextView titleText;
    public final TextView descriptionText;
    public final View dividerView;
    /** The same views under the layout's and the live screens' names: the cover, the video frame, the settings panel. */
    public final LinearLayout layoutCover;
    public final FrameLayout videoContainer;
    public final ConstraintLayout liveBanner;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.TextView nameText;
    public androidx.appcompat.widget.AppCompatImageButton videoToggleButton;
    public androidx.appcompat.widget.AppCompatImageButton audioToggleButton;
    public androidx.constraintlayout.widget.ConstraintLayout videoOffCover;
    public android.widget.FrameLayout previewContainer;
    public android.widget.Spinner resolutionSpinner;
    public android.widget.Spinner degradationSpinner;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Callers must pass the twenty-five views in the listed order. Each one is stored once and can
     * never be reassigned.
     */
    public SettingsFormBinding(Object _bindingComponent, View _root
        , AppCompatImageButton backButton, AppCompatImageButton menuButton, Button confirmButton, AppCompatImageButton moreButton, AppCompatImageButton optionButton, Button saveButton, AppCompatImageButton addButton, AppCompatImageButton searchButton, ShapeableImageView avatarImage, ConstraintLayout mainLayout, ConstraintLayout contentLayout, LinearLayout toolbarLayout, ConstraintLayout bottomLayout, ConstraintLayout headerLayout, ConstraintLayout footerLayout, LinearLayout filterLayout, ConstraintLayout statusLayout, ConstraintLayout listLayout, LinearProgressIndicator progressBar, FrameLayout containerLayout, Spinner typeSpinner, Spinner sortSpinner, TextView titleText, TextView descriptionText, View dividerView) {
        // The call to n_2 comes first, so none of the fields is set while n_2's constructor runs.
        super(0, _root, _bindingComponent);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.confirmButton = confirmButton;
        this.moreButton = moreButton;
        this.optionButton = optionButton;
        this.saveButton = saveButton;
        this.addButton = addButton;
        this.searchButton = searchButton;
        this.avatarImage = avatarImage;
        this.mainLayout = mainLayout;
        this.contentLayout = contentLayout;
        this.toolbarLayout = toolbarLayout;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.filterLayout = filterLayout;
        this.statusLayout = statusLayout;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.containerLayout = containerLayout;
        this.typeSpinner = typeSpinner;
        this.sortSpinner = sortSpinner;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.dividerView = dividerView;
        // layoutCover is the same LinearLayout as toolbarLayout, videoContainer is
        // containerLayout, and liveBanner is statusLayout. A change made through either name
        // affects the one view, and a null argument leaves both names null.
        this.layoutCover = toolbarLayout;
        this.videoContainer = containerLayout;
        this.liveBanner = statusLayout;
    }

    /**
     * Passes the fixed fragment_circle_live_host layout, the caller's inflater, parent and attach
     * flag, and null as the last argument to e.
     */
    public static SettingsFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_live_host, parent, attachToParent, null);
    }
}
