package effect.render;

import android.os.Handler;
import android.util.Size;

import com.banuba.sdk.effect_player.EffectPlayer;

import app.effects.PlayerListener;
import app.worker.LooperThread;
import egl.EglCore;
import gl.EglWindowSurface;
import gl.OffscreenSurface;

/**
 * The effect player's render thread: owns the EGL context, draws the player into the view's
 * surface on each frame tick. Driven through {@link RenderHandler}.
 */
public final class RenderThread extends LooperThread {
    public final EffectPlayer effectPlayer;
    public final PlayerListener listener;
    public volatile Size effectSize;
    EglCore eglCore;
    OffscreenSurface idleSurface;
    EglWindowSurface windowSurface;

    public RenderThread(EffectPlayer effectPlayer, Size effectSize, PlayerListener listener) {
        super("RenderThread");
        this.effectPlayer = effectPlayer;
        this.effectSize = effectSize;
        this.listener = listener;
    }

    @Override
    public Handler createHandler() {
        return new RenderHandler(this);
    }

    @Override
    public void onLooperReady() {
        eglCore = new EglCore(null, EglCore.FLAG_TRY_GLES3);
        idleSurface = new OffscreenSurface(eglCore, 1, 1);
        idleSurface.makeCurrent();
    }

    @Override
    public void onLooperStopped() {
        surfaceDestroyed();
        if (idleSurface != null) idleSurface.release();
        eglCore.release();
        eglCore.terminate();
    }

    void surfaceCreated(android.view.Surface surface) {
        surfaceDestroyed();
        windowSurface = new EglWindowSurface(eglCore, surface, false);
        windowSurface.makeCurrent();
        effectPlayer.surfaceCreated(effectSize.getWidth(), effectSize.getHeight());
    }

    void surfaceChanged(int width, int height) {
        effectPlayer.surfaceChanged(width, height);
    }

    void surfaceDestroyed() {
        if (windowSurface == null) return;
        effectPlayer.surfaceDestroyed();
        idleSurface.makeCurrent();
        windowSurface.releaseSurface();
        windowSurface = null;
    }

    /** Draws the player's current frame into the window surface, stamped with the frame time. */
    void drawFrame(long frameTimeNanos) {
        if (windowSurface == null) return;
        windowSurface.makeCurrent();
        if (effectPlayer.draw() >= 0) {
            windowSurface.setPresentationTime(frameTimeNanos);
            windowSurface.swapBuffers();
        }
    }
}
