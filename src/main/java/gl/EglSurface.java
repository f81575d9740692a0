package gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import egl.EglCore;

/** An EGL surface of an {@link EglCore}; width and height are -1 until one is created and after release. */
public class EglSurface {
    public EglCore eglCore;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public int width = -1;
    public int height = -1;

    public EglSurface(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) throw new IllegalStateException("surface already created");
        eglSurface = eglCore.createWindowSurface(surface);
        width = eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH);
        height = eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT);
    }

    public void createOffscreenSurface(int width, int height) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) throw new IllegalStateException("surface already created");
        eglSurface = eglCore.createOffscreenSurface(width, height);
        this.width = width;
        this.height = height;
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nsecs) {
        android.opengl.EGLExt.eglPresentationTimeANDROID(eglCore.eglDisplay, eglSurface, nsecs);
    }
}
