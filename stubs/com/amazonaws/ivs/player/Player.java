// Stand-in for the Amazon IVS Player SDK's player (not served): see Cue.
package com.amazonaws.ivs.player;

import android.net.Uri;
import java.nio.ByteBuffer;

/**
 * Declares the player's calls as abstract methods; every Listener callback has an empty body, so a
 * subclass overrides only the events it needs.
 */
public abstract class Player {
    public enum State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    public enum NetworkRecoveryMode { NONE, RESUME }

    public abstract static class Listener {
        public void onAnalyticsEvent(String name, String properties) { }

        public void onCue(Cue cue) { }

        public void onDurationChanged(long duration) { }

        public void onError(PlayerException e) { }

        public void onMetadata(String type, ByteBuffer data) { }

        public void onQualityChanged(Quality quality) { }

        public void onRebuffering() { }

        public void onSeekCompleted(long position) { }

        public void onStateChanged(State state) { }

        public void onVideoSizeChanged(int width, int height) { }
    }

    public abstract void addListener(Listener listener);

    public abstract void removeListener(Listener listener);

    public abstract void load(Uri uri);

    public abstract void play();

    public abstract void pause();

    public abstract void release();

    public abstract State getState();

    public abstract long getDuration();

    public abstract long getPosition();

    public abstract void seekTo(long position);

    public abstract void setVolume(float volume);

    public abstract void setLooping(boolean looping);

    public abstract void setRebufferToLive(boolean rebufferToLive);

    public abstract void setLiveLowLatencyEnabled(boolean enabled);

    public abstract void setNetworkRecoveryMode(NetworkRecoveryMode mode);
}
