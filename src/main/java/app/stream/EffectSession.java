/*
 * Holds one process-wide effect session: the Banuba context, the current EffectPlayerView, the
 * loaded Effect and two mode flags. The controller creates it once into instance and later only
 * swaps its context. A player is built for each surface and torn down by release, which leaves
 * context, effect and both flags as they were.
 */
package app.stream;

import android.app.Activity;
import android.content.Context;
import android.view.Choreographer;

import app.camera.CameraMessageHandler;
import app.camera.CameraThread;
import app.effects.EffectPlayerView;
import app.worker.LooperThread;

import com.banuba.sdk.effect_player.Effect;

import effect.render.MessageSink;
import effect.render.RenderHandler;

import java.util.Objects;

public final class EffectSession {
    /**
     * Not synchronized here; the controller guards its creation by locking on this class.
     */
    public static EffectSession instance;

    public boolean previewing;
    public boolean recording;

    public EffectPlayerView player;
    public Effect effect;
    public Context context;

    /**
     * Both flags start true, which the controller turns into player mode 2.
     */
    public EffectSession(Activity activity) {
        this.context = activity;
        this.recording = true;
        this.previewing = true;
    }

    /**
     * Sends the three renderer messages, stops recording on the render thread, ends both of the
     * player's threads, its orientation listener and its frame callback, then drops the player. A
     * second call does nothing because player is null by then.
     */
    public final void release() {
        EffectPlayerView player = this.player;
        if (player != null) {
            MessageSink messageSink = player.getRenderer();
            // Objects.requireNonNull makes a null renderer throw NullPointerException here, before
            // any thread is stopped; only the third block skips a null renderer.
            Objects.requireNonNull(messageSink);
            ((RenderHandler) messageSink).sendMessage(((RenderHandler) messageSink).obtainMessage(21));

            MessageSink messageSink2 = player.getRenderer();
            Objects.requireNonNull(messageSink2);
            ((RenderHandler) messageSink2).sendMessage(((RenderHandler) messageSink2).obtainMessage(27));

            MessageSink messageSink3 = player.getRenderer();
            if (messageSink3 != null) {
                ((RenderHandler) messageSink3).sendMessage(((RenderHandler) messageSink3).obtainMessage(8));
                ((RenderHandler) messageSink3).sendMessage(((RenderHandler) messageSink3).obtainMessage(0));
            }

            LooperThread looperThread = player.renderThread;
            // The render thread's handler is cast to CameraMessageHandler. With no thread or
            // handler, the recording stop and thread messages are skipped, but the orientation
            // listener and frame callback are still removed.
            CameraMessageHandler handler = (looperThread != null)
                    ? (CameraMessageHandler) looperThread.handler
                    : null;

            if (handler != null) {
                ((CameraThread) handler.getOwner()).setRecording(false);
                handler.sendMessage(handler.obtainMessage(2));
                handler.sendMessage(handler.obtainMessage(0));
            }
            player.orientationListener.disable();
            Choreographer.getInstance().removeFrameCallback(player);

            // Clearing player turns later release calls into no-ops and makes the controller hooks
            // skip player work.
            this.player = null;
        }
    }
}
