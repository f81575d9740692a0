package app.player;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * The app's video player: ExoPlayer with the last reported video size kept in {@link #videoSize}
 * and {@link #checkThread()} for callers that must be on the player's thread.
 */
@SuppressWarnings("deprecation")
public class MediaPlayer extends SimpleExoPlayer implements AudioPlayer, Player2 {
    public VideoSize videoSize = VideoSize.UNKNOWN;

    public MediaPlayer(SimpleExoPlayer.Builder builder) {
        super(builder);
        addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize size) {
                videoSize = size;
            }
        });
    }

    @Override
    public Looper getLooper() {
        return getApplicationLooper();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setMediaSources(java.util.List list) {
        super.setMediaSources(list);
    }

    @Override
    public com.google.android.exoplayer2.ExoPlaybackException getPlaybackError() {
        return getPlayerError();
    }

    /** Throws unless called on the player's application thread. */
    public final void checkThread() {
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }
}
