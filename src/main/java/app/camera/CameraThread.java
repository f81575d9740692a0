/*
 * Runs camera work on its own looper thread. When the looper is ready, it builds a CameraState
 * session holding the effect player, a CameraThreadHandler wrapping the listener, the system
 * CameraManager and the preview size. Messages are dispatched through a CameraMessageHandler bound
 * to this thread. Other threads change recording and orientation only through fields of that
 * session, guarded by its lock. When the looper stops, an active encoder is stopped and the EGL
 * objects held in the session are torn down.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.util.Size;

import com.banuba.sdk.effect_player.EffectPlayer;
import com.banuba.sdk.types.FullImageData;

import app.effects.PlayerListener;
import app.tasks.CameraThreadHandler;
import app.worker.LooperThread;
import egl.EglCore;
import gl.EglSurface;

public final class CameraThread extends LooperThread {

    public final Context context;
    public final EffectPlayer effectPlayer;
    public final PlayerListener listener;
    public final Size previewSize;
    public CameraState session;

    public CameraThread(Context context, EffectPlayer effectPlayer, PlayerListener listener, Size previewSize) {
        super("CameraThread");
        this.context = context;
        this.effectPlayer = effectPlayer;
        this.listener = listener;
        this.previewSize = previewSize;
    }

    @Override
    public final Handler createHandler() {
        return new CameraMessageHandler(this);
    }

    // Stops a running recording and releases the EGL window surface.
    @Override
    public final void onLooperStopped() {
        CameraState state = session;
        com.banuba.sdk.internal.encoding.m_2 encoder = state.videoEncoder;
        if (encoder != null) {
            encoder.stopRecording();
            state.recording = false;
        }
        EglCore eglCore = state.eglCore;
        if (eglCore != null) {
            EGLDisplay coreDisplay = (EGLDisplay) eglCore.eglDisplay;
            // The current context is read before makeNothingCurrent, because afterwards EGL would
            // report EGL_NO_CONTEXT and this context could no longer be destroyed.
            EGLContext coreContext = EGL14.eglGetCurrentContext();
            eglCore.makeNothingCurrent();
            EglSurface surface = state.windowSurface;
            if (surface != null) {
                EglCore surfaceCore = (EglCore) surface.eglCore;
                EGLSurface eglSurface = surface.eglSurface;
                EGL14.eglDestroySurface((EGLDisplay) surfaceCore.eglDisplay, eglSurface);
                surface.eglSurface = EGL14.EGL_NO_SURFACE;
                // EGL_NO_SURFACE together with a width and height of -1 marks the wrapper as
                // released.
                surface.width = -1;
                surface.height = -1;
            }
            if (coreContext != null && coreContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(coreDisplay, coreContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(coreDisplay);
            // Clearing both references makes a later stop skip the EGL teardown.
            state.eglCore = null;
            state.windowSurface = null;
        }
    }

    @Override
    public final void onLooperReady() {
        CameraThreadHandler threadHandler = new CameraThreadHandler(listener);

        Context context = this.context;
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        Size previewSize = this.previewSize;
        EffectPlayer effectPlayer = this.effectPlayer;

        // session is assigned only here, so setRecording and setOrientation throw
        // NullPointerException if they are called before the looper is ready.
        this.session = new CameraState(effectPlayer, threadHandler, cameraManager, previewSize);
    }

    public final void setRecording(boolean recording) {
        CameraState state = session;
        synchronized (state.lock) {
            // Only the requested state is stored; the recording flag itself is not changed here.
            state.recordingRequested = recording;
        }
    }

    public final void setOrientation(int orientation) {
        CameraState state = session;
        synchronized (state.lock) {
            state.orientation = orientation;
            // The orientation is replaced as a whole: it is recomputed from the sensor orientation
            // and the new device orientation, and the current mirroring flag is kept.
            state.imageOrientation = new FullImageData.Orientation(
                    state.getCameraOrientation(state.sensorOrientation, orientation),
                    state.imageOrientation.isRequireMirroring(), 0);
        }
    }
}
