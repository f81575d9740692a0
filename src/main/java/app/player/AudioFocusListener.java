/*
 * Moves audio focus changes onto the given Handler's thread by posting an IndexedTask that carries
 * this listener, the focus change value and the selector 2.
 */
package app.player;

import android.media.AudioManager;
import android.os.Handler;

import app.task.IndexedTask;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final CircleClickCallback listener;
    public final Handler handler;

    public AudioFocusListener(CircleClickCallback listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        this.handler.post(new IndexedTask(this, focusChange, 2));
    }
}
