package gl;

import android.opengl.EGL14;

import egl.EglCore;

/** A pbuffer surface, used to make an EGL context current without a window. */
public final class OffscreenSurface extends EglSurface {
    public OffscreenSurface(EglCore eglCore, int width, int height) {
        super(eglCore);
        createOffscreenSurface(width, height);
    }

    public void release() {
        EGL14.eglDestroySurface(eglCore.eglDisplay, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        width = -1;
        height = -1;
    }
}
