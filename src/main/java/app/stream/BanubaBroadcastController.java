/*
 * Drives a Banuba effect player through the BroadcastController hooks and does its work through a
 * shared EffectSession. setTitle must run first: it creates or reuses the process-wide
 * EffectSession.instance and stores it in session2, and every other hook does nothing while
 * session2 is null. showError loads or clears the effect on the player's render thread and saves
 * its name under the "bmb_effect" preference, which getTitle reads back. onSurfaceReady rebuilds
 * the player on a new Surface, and onReset flips recording and previewing together.
 */
package app.stream;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Size;
import android.view.Choreographer;
import android.view.Surface;

import app.effects.CallableTask;
import app.effects.EffectPlayerView;
import app.effects.RunnableTask;

import com.amazonaws.ivs.broadcast.ImagePreviewView;
import com.amazonaws.ivs.broadcast.SurfaceSource;
import com.banuba.sdk.effect_player.Effect;
import com.google.gson.internal.a_2;

import effect.render.MessageSink;
import effect.render.RenderHandler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.util.Logger2;

public final class BanubaBroadcastController extends BroadcastController {
    /**
     * Null until setTitle runs; each hook checks it first and returns without effect when it is
     * null.
     */
    public EffectSession session2;

    @Override
    public final void refreshPreview() {
        // Only releases the current player; the next onSurfaceReady builds a new one.
        EffectSession session = session2;
        if (session != null) {
            session.release();
        }
    }

    @Override
    public final String getTitle() {
        // Returns the name last saved by showError, "" when none was saved, or null before
        // setTitle.
        String effectName;
        EffectSession session = session2;
        if (session != null) {
            Context context = session.context;
            effectName = context.getSharedPreferences(context.getPackageName(), 0).getString("bmb_effect", "");
        } else effectName = null;
        return effectName;
    }

    @Override
    public final void setTitle(String effect) {
        Activity context = activity;
        a_2.n(context, "context");
        // Locking on the class means only one caller builds the singleton.
        // EffectPlayerView.initialize and the effect argument are used only on that first
        // creation; later calls just rebind the existing session's context to this activity.
        synchronized (EffectSession.class) {
            EffectSession existing = EffectSession.instance;
            if (existing == null) {
                EffectPlayerView.initialize(context, effect);
                EffectSession.instance = new EffectSession(context);
            } else {
                existing.context = context;
            }
        }
        EffectSession current = EffectSession.instance;
        a_2.k(current);
        session2 = current;
    }

    @Override
    public final void showError(String effect) {
        EffectSession session = session2;
        if (session != null) {
            Context context = session.context;
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
            preferences.getString("bmb_effect", "");
            Effect loadedEffect;

            // Null or empty unloads the current effect through CallableTask mode 0 and stores "";
            // any other name loads through mode 1.
            if (effect == null || effect.length() == 0) {
                EffectPlayerView player = session.player;
                if (player != null) {
                    player.runOnRenderThread(new FutureTask<>(new CallableTask(0, player, session.effect)));
                }
                // commit writes synchronously, so a getTitle right after this call sees the new
                // value.
                preferences.edit().putString("bmb_effect", "").commit();
                session.effect = null;
            } else {
                EffectPlayerView player = session.player;
                if (player != null) {
                    FutureTask task = new FutureTask<>(new CallableTask(1, player, effect));
                    player.runOnRenderThread(task);

                    try {
                        // Blocks the calling thread until the render thread has run the load task.
                        loadedEffect = (Effect) task.get();
                    } catch (ExecutionException | InterruptedException e) {
                        // On failure the effect becomes null, but the name is still saved below,
                        // so getTitle reports a name even though no effect is loaded.
                        Log.wtf("banuba_sdk", Logger2.formatException("BanubaSdkManager", e));
                        loadedEffect = null;
                    }
                } else {
                    loadedEffect = null;
                }
        
                session.effect = loadedEffect;
                preferences.edit().putString("bmb_effect", effect).commit();
            }
        }
    }

    @Override
    public final void showPreview(ImagePreviewView preview) {
    }

    /**
     * Replaces any player with a new one bound to surface. It sends the surface as message 1 only
     * when the surface is valid, then sends width and height as message 2. It stores the sizes
     * under lock, sets the mode from the flags, and updates the config. An invalid surface is
     * logged and still gets the size, mode and config steps, but no frame callback is posted.
     */
    @Override
    public final void onSurfaceReady(SurfaceSource source, Surface surface) {
        EffectSession session = session2;
        if (session != null) {
            int width = this.width;
            int height = this.height;
            // Release must come first so the old player's threads and frame callback stop before
            // session.player is overwritten.
            session.release();
            EffectPlayerView player = new EffectPlayerView(session.context);
            session.player = player;

            player.surface = surface;

            if (!surface.isValid()) {
                Logger2.log("BanubaSdkManager", "Invalid surface");
            } else {
                MessageSink messageSink = player.getRenderer();
                if (messageSink != null) {
                    Surface playerSurface = player.surface;
                    ((RenderHandler) messageSink).sendMessage(((RenderHandler) messageSink).obtainMessage(1, playerSurface));
                }

                // The player itself is the Choreographer frame callback; EffectSession.release
                // removes it again.
                Choreographer.getInstance().postFrameCallback(player);
            }
            EffectPlayerView player2 = session.player;
            if (player2 != null) {
                MessageSink messageSink = player2.getRenderer();
                if (messageSink != null) {
                    ((RenderHandler) messageSink).sendMessage(((RenderHandler) messageSink).obtainMessage(2, width, height));
                }

                // Writes the target surface size and the player's current effect size together
                // under the player's lock, then queues a RunnableTask on the render thread to
                // apply them.
                synchronized (player2.lock) {
                    Size size = player2.getSurfaceSize();
                    player2.surfaceWidth = width;
                    player2.surfaceHeight = height;
                    player2.effectWidth = size.getWidth();
                    player2.effectHeight = size.getHeight();
                    player2.runOnRenderThread(new RunnableTask(player2, true, 0));

                }
            }
            EffectPlayerView player3 = session.player;
            if (player3 != null) {
                boolean recording = session.recording;
                // Mode 2 while recording, 3 otherwise; previewing is passed as a separate flag.
                player3.setMode(recording ? 2 : 3, session.previewing);
            }
            EffectPlayerView player4 = session.player;
            if (player4 != null) {
                player4.updateConfig();
            }
        }
    }

    /**
     * Toggles recording and sets previewing to the same value. Starting from true/true, one call
     * gives false/false and mode 3, and the next gives true/true and mode 2.
     */
    @Override
    public final void onReset() {
        EffectSession session = session2;
        if (session != null) {
            session.recording = !session.recording;
            session.previewing = session.recording;

            EffectPlayerView player = session.player;
            if (player != null) {
                player.setMode(session.recording ? 2 : 3, session.recording);
            }
        }
    }

    public BanubaBroadcastController(androidx.fragment.app.FragmentActivity activity) {
        super(activity);
    }
}
