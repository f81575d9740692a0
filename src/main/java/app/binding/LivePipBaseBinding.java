/*
 * Abstract base for the live participant layout. The constructor stores twelve views in final
 * fields, then copies several into second names; for example, profileImage goes into both
 * cardOption2 and playButton, so each pair refers to one view object. The mutable id-named fields
 * after them are filled by LivePipBinding. inflate builds the fragment_circle_live_participant
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class LivePipBaseBinding extends n_2 {

    public static final int DEFAULT_FLAGS = 0;
    public final ImageView iconMicOff;
    public final ImageView iconVideoOff;
    public final ShapeableImageView profileImage;
    public final ConstraintLayout askFloatingLayout;
    public final ConstraintLayout blackProfileLayout;
    public final ConstraintLayout innerLayout;
    public final FrameLayout pipDimLayout;
    public final LinearLayout rightButtonsLayout;
    public final FrameLayout liveFrameLayout;
    public final TextView askTimerText;
    public final TextView debugText;
    public final View askDotView;
    /** The same views under the names the live screens use: the layout's ids, the video frame, avatar and top row. */
    public final ConstraintLayout layoutInner, layoutAskFloating;
    /**
     * layoutGroup1 and controlsLayout both hold liveFrameLayout, and layoutPipDim holds
     * pipDimLayout.
     */
    public final FrameLayout layoutGroup1, controlsLayout, layoutPipDim;
    public final ShapeableImageView cardOption2, playButton;
    public final LinearLayout headerLayout;
    /** The host's video-off cover and icon, and the mic-off icon. */
    public final View controlsTop, controlsBottom, controlsMiddle;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.FrameLayout liveFrame;
    public android.widget.TextView txtDebug;
    public androidx.constraintlayout.widget.ConstraintLayout videoOffLayout;
    public android.widget.ImageView videoOffText;
    public android.widget.ImageView audioOffIcon;
    public android.widget.TextView tvParticipantCount;
    /**
     * Twelve views arrive by position. The ImageViews, ConstraintLayouts, FrameLayouts and
     * TextViews each share a type with another parameter, so swapped arguments compile but bind
     * the wrong views, and every alias below inherits the mistake.
     */
    public LivePipBaseBinding(final Object dataBindingComponent, final View view, final ImageView iconMicOff, final ImageView iconVideoOff, final ShapeableImageView profileImage, final ConstraintLayout askFloatingLayout, final ConstraintLayout blackProfileLayout, final ConstraintLayout innerLayout, final FrameLayout pipDimLayout, final LinearLayout rightButtonsLayout, final FrameLayout liveFrameLayout, final TextView askTimerText, final TextView debugText, final View askDotView) {
        super(DEFAULT_FLAGS, view, dataBindingComponent);
        this.iconMicOff = iconMicOff;
        this.iconVideoOff = iconVideoOff;
        this.profileImage = profileImage;
        this.askFloatingLayout = askFloatingLayout;
        this.blackProfileLayout = blackProfileLayout;
        this.innerLayout = innerLayout;
        this.pipDimLayout = pipDimLayout;
        this.rightButtonsLayout = rightButtonsLayout;
        this.liveFrameLayout = liveFrameLayout;
        this.askTimerText = askTimerText;
        this.debugText = debugText;
        this.askDotView = askDotView;
        // Aliases are assigned from the same parameters as the originals, so each alias and its
        // original are one object. Because all these fields are final, the pairs cannot drift
        // apart after construction.
        this.layoutInner = innerLayout;
        this.layoutAskFloating = askFloatingLayout;
        this.layoutGroup1 = liveFrameLayout;
        this.cardOption2 = profileImage;
        this.headerLayout = rightButtonsLayout;
        this.controlsLayout = liveFrameLayout;
        this.layoutPipDim = pipDimLayout;
        this.playButton = profileImage;
        this.controlsTop = blackProfileLayout;
        this.controlsBottom = iconVideoOff;
        this.controlsMiddle = iconMicOff;
    }

    /**
     * The layout id is fixed and the component passed is null. parent and attachToParent go
     * unchanged to e, and its result is returned.
     */
    public static LivePipBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_live_participant, parent, attachToParent, null);
    }
}
