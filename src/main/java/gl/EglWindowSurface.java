/*
 * EGL window surface built from a SurfaceTexture or a Surface, and torn down by releaseSurface.
 */
package gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.view.Surface;

import egl.EglCore;

public final class EglWindowSurface extends EglSurface {
    public boolean ownsSurface;

    public Surface surface;

    /**
     * Made from a SurfaceTexture, surface stays null and ownsSurface false, so releaseSurface only
     * destroys the EGL side.
     */
    public EglWindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    public EglWindowSurface(EglCore eglCore, Surface surface, boolean ownsSurface) {
        super(eglCore);
        createWindowSurface(surface);
        this.surface = surface;
        this.ownsSurface = ownsSurface;
    }

    public final void releaseSurface() {
        EGL14.eglDestroySurface((EGLDisplay) ((EglCore) this.eglCore).eglDisplay, this.eglSurface);
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        width = -1;
        height = -1;
        if (this.surface != null) {
            // Only a surface handed over with ownership is released here
            if (this.ownsSurface) {
                this.surface.release();
            }
            // surface is cleared whether or not it was owned, so a repeat call skips this block
            // and never releases it twice.
            this.surface = null;
        }
    }
}
