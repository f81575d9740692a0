/*
 * Extends ExoPlayer with declarations of the operations this code calls on a player. These cover
 * preparing media, play and stop, seeking, repeat and shuffle, positions and buffering, timeline
 * and track selection, video surfaces, listeners, ad indices and errors. All members are abstract;
 * the interface holds no state and no default logic.
 */
package app.player;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoSize;

public interface Player2 extends ExoPlayer {
    Looper getLooper();

    boolean isLoading();

    /**
     * Listener resolves to the Listener type inherited through ExoPlayer; pair each add with
     * removeListener using the same instance.
     */
    void addListener(Listener listener);

    long getBufferedPosition();

    void setVideoTextureView(TextureView textureView);

    TrackSelector getTrackSelector();

    /**
     * In ExoPlayer, sources set here start loading only after prepare() is called.
     */
    void setMediaSources(List list);

    long getContentPosition();

    void removeListener(Listener listener);

    long getContentBufferedPosition();

    void prepare();

    MediaMetadata getPlaylistMetadata();

    boolean isPlaying();

    long getCurrentLiveOffset();

    /**
     * Seeks to a position, given in milliseconds, within the window at windowIndex.
     */
    void seekTo(int windowIndex, long positionMs);

    PlaybackParameters getPlaybackParameters();

    boolean getPlayWhenReady();

    long getDuration();

    int getPlaybackState();

    VideoSize getVideoSize();

    void setPlayWhenReady(boolean playWhenReady);

    void stop();

    int getCurrentWindowIndex();

    /**
     * clearVideoTextureView takes the same TextureView that was passed to setVideoTextureView.
     */
    void clearVideoTextureView(TextureView textureView);

    int getRepeatMode();

    void setVideoSurfaceView(SurfaceView surfaceView);

    void setShuffleModeEnabled(boolean enabled);

    long getTotalBufferedDuration();

    long getCurrentPosition();

    Timeline getCurrentTimeline();

    TrackSelectionArray getCurrentTrackSelections();

    AudioAttributes getAudioAttributes();

    int getRendererCount();

    int getCurrentPeriodIndex();

    void setRepeatMode(int repeatMode);

    void clearVideoSurfaceView(SurfaceView surfaceView);

    int getCurrentAdGroupIndex();

    int getCurrentAdIndexInAdGroup();

    /**
     * The playback error as an ExoPlaybackException.
     */
    ExoPlaybackException getPlaybackError();
}
