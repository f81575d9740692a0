// Stand-in for the Amazon IVS Player SDK's player (not served): a video player, not rebuilt. It keeps its listeners and reports state changes on the main thread; load() ends in an error, as nothing is played here.
package com.amazonaws.ivs.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPlayer extends Player {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Listener> playbackListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private float volume = 1f;
    private boolean looping;
    private boolean rebufferToLive;
    private boolean lowLatency;
    private NetworkRecoveryMode recoveryMode = NetworkRecoveryMode.RESUME;

    public MediaPlayer(Context context) { }

    @Override public void addListener(Listener listener) { listeners.add(listener); }

    public void addPlaybackListener(Listener listener) { playbackListeners.add(listener); }

    @Override public void removeListener(Listener listener) {
        listeners.remove(listener);
        playbackListeners.remove(listener);
    }

    @Override public void load(Uri uri) {
        main.post(() -> {
            for (Listener l : listeners) l.onError(new PlayerException("no player here: " + uri, -1));
        });
    }

    private void setState(State s) {
        state = s;
        main.post(() -> {
            for (Listener l : listeners) l.onStateChanged(s);
        });
    }

    /**
     * Nothing here ever sets state to READY, so play() and pause() never change it, unlike the SDK
     * player, which starts and stops playback.
     */
    @Override public void play() { if (state == State.READY) setState(State.PLAYING); }

    @Override public void pause() { if (state == State.PLAYING) setState(State.READY); }

    @Override public void release() {
        listeners.clear();
        playbackListeners.clear();
        state = State.IDLE;
    }

    @Override public State getState() { return state; }

    /**
     * Fixed at 0 here, as is getPosition, unlike the SDK player, which reports the loaded stream's
     * values.
     */
    @Override public long getDuration() { return 0; }

    @Override public long getPosition() { return 0; }

    @Override public void seekTo(long position) { main.post(() -> { for (Listener l : listeners) l.onSeekCompleted(position); }); }

    @Override public void setVolume(float volume) { this.volume = volume; }

    public float getVolume() { return volume; }

    @Override public void setLooping(boolean looping) { this.looping = looping; }

    @Override public void setRebufferToLive(boolean rebufferToLive) { this.rebufferToLive = rebufferToLive; }

    @Override public void setLiveLowLatencyEnabled(boolean enabled) { lowLatency = enabled; }

    @Override public void setNetworkRecoveryMode(NetworkRecoveryMode mode) { recoveryMode = mode; }
}
