package app.player;

import com.google.android.exoplayer2.ExoPlayer;

/** The app's video player as its controls drive it (seek, play state). */
public interface PlayerController extends ExoPlayer {
}
