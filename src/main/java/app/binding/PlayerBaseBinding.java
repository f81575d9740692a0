/*
 * Base type for the video player screen, holding its overlays, buttons, animations, seek bar, text
 * views and PlayerView as final fields. A second set of fields names several of the same views by
 * their layout ids, so callers that use either name reach the same view object. inflate hands the
 * activity_circle_vod_player layout to e.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.airbnb.lottie.LottieAnimationView;
import com.elrivan.bstage.browser.common.MirrorLottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerBaseBinding extends n_2 {


/**
 * Passed to n_2 as the root index.
 */
public static final int bindingRootIndex = 0;

public final FrameLayout adContainer;
public final FrameLayout bottomBar;
public final View controlsOverlay;
public final View dimOverlay;
public final ConstraintLayout controlsLayout;
public final ConstraintLayout infoLayout;
public final ConstraintLayout clProgress;
/** The same views under the layout's id names, as the player view and the skip buttons use them. */
public final View backgroundDim, btnDimLeft, btnDimRight;
public final ImageView btnClose, btnRotation, ivThumnail;
public final FrameLayout flDim;
public final LottieAnimationView next;
public final MirrorLottieAnimationView pre;
public final TextView tvName, tvNext10, tvPre10, tvDuration;
public final ImageView closeButton;
public final ImageView muteButton;
public final ImageView playButton;
public final ImageView replayButton;
public final ImageView shareButton;
public final ImageView thumbnailImage;
public final LottieAnimationView loadingAnimation;
public final MirrorLottieAnimationView mirrorAnimation;
public final AppCompatSeekBar progressSeekBar;
public final PlayerView playerView;
public final TextView durationText;
public final TextView errorText;
public final TextView subtitleText;
public final TextView timeText;
public final TextView titleText;
public final View progressBackground;

/**
 * The parameter order is the order the subclass supplies its cast slots in; rearranging it would
 * silently bind the wrong views, since many parameters share a type.
 */
public PlayerBaseBinding(Object bindingComponent, View root, View dimOverlay, ImageView thumbnailImage, ImageView playButton, View controlsOverlay, View progressBackground, ImageView muteButton, FrameLayout adContainer, ImageView replayButton, ConstraintLayout controlsLayout, ConstraintLayout clProgress, FrameLayout bottomBar, ConstraintLayout infoLayout, ImageView closeButton, ImageView shareButton, LottieAnimationView loadingAnimation, MirrorLottieAnimationView mirrorAnimation, AppCompatSeekBar progressSeekBar, TextView titleText, TextView timeText, TextView durationText, TextView subtitleText, TextView errorText, PlayerView playerView) {
    super(bindingRootIndex, root, bindingComponent);
    this.dimOverlay = dimOverlay;
    this.thumbnailImage = thumbnailImage;
    this.playButton = playButton;
    this.controlsOverlay = controlsOverlay;
    this.progressBackground = progressBackground;
    this.muteButton = muteButton;
    this.adContainer = adContainer;
    this.replayButton = replayButton;
    this.controlsLayout = controlsLayout;
    this.bottomBar = bottomBar;
    this.infoLayout = infoLayout;
    this.closeButton = closeButton;
    this.shareButton = shareButton;
    this.loadingAnimation = loadingAnimation;
    this.mirrorAnimation = mirrorAnimation;
    this.progressSeekBar = progressSeekBar;
    this.titleText = titleText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
    this.playerView = playerView;
    // clProgress is set here rather than next to the other ConstraintLayouts; the order of these
    // assignments has no effect.
    this.clProgress = clProgress;
    // From here on each id-named field is assigned an already-stored parameter, so for example
    // backgroundDim and dimOverlay refer to the same view, and btnClose and playButton refer to
    // the same view.
    this.backgroundDim = dimOverlay;
    this.btnDimLeft = controlsOverlay;
    this.btnDimRight = progressBackground;
    this.btnClose = playButton;
    this.btnRotation = replayButton;
    this.ivThumnail = shareButton;
    this.flDim = bottomBar;
    // next and pre reuse the two animation views, and the four text fields below reuse the time,
    // duration, subtitle and error texts.
    this.next = loadingAnimation;
    this.pre = mirrorAnimation;
    this.tvName = timeText;
    this.tvNext10 = durationText;
    this.tvPre10 = subtitleText;
    this.tvDuration = errorText;
}

    /**
     * Forwards the inflater, parent and attachToParent to e with the activity_circle_vod_player
     * layout and a null last argument.
     */
    public static PlayerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_circle_vod_player, parent, attachToParent, null);
    }
}
