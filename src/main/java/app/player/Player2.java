package app.player;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

import app.selection.TrackSelections;
import app.video.FrameSize;

public interface Player2 {
    Looper getLooper();

    boolean isLoading();

    /**
     * Listeners added here receive callbacks such as onStateChanged and onVideoSizeChanged, which
     * are sent from this package.
     */
    void addListener(PlayerListener listener);

    long getBufferedPosition();

    void setVideoTextureView(TextureView textureView);

    TrackSelectorInfo getTrackSelector();

    void setMediaSources(List list);

    long getContentPosition();

    void removeListener(PlayerListener listener);

    long getContentBufferedPosition();

    void prepare();

    PlaylistMetadata getPlaylistMetadata();

    boolean isPlaying();

    long getCurrentLiveOffset();

    /**
     * Takes a window index plus a position, rather than a position alone.
     */
    void seekTo(int windowIndex, long positionMs);

    PlaybackSettings getPlaybackParameters();

    boolean getPlayWhenReady();

    long getDuration();

    int getPlaybackState();

    FrameSize getVideoSize();

    void setPlayWhenReady(boolean playWhenReady);

    void stop();

    int getCurrentWindowIndex();

    void clearVideoTextureView(TextureView textureView);

    int getRepeatMode();

    void setVideoSurfaceView(SurfaceView surfaceView);

    void setShuffleModeEnabled(boolean enabled);

    long getTotalBufferedDuration();

    long getCurrentPosition();

    PlaybackTimeline getCurrentTimeline();

    TrackSelections getCurrentTrackSelections();

    PlayerAudioAttributes getAudioAttributes();

    int getRendererCount();

    int getCurrentPeriodIndex();

    void setRepeatMode(int repeatMode);

    void clearVideoSurfaceView(SurfaceView surfaceView);

    int getCurrentAdGroupIndex();

    int getCurrentAdIndexInAdGroup();

    PlaybackError getPlaybackError();
}
