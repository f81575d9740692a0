// Stand-in for WebRTC's EGL holder (not served): holds no EGL context.
package org.webrtc;

/**
 * Makes no EGL context, unlike WebRTC's create; its native handle reads 0.
 */
public abstract class EglBase {
    public interface Context {
        long getNativeEglContext();
    }

    private static final Context NO_CONTEXT = () -> 0L;

    public static EglBase create() { return create(null); }

    public static EglBase create(Context sharedContext) {
        return new EglBase() {
            @Override public Context getEglBaseContext() { return NO_CONTEXT; }

            @Override public void release() { }
        };
    }

    public abstract Context getEglBaseContext();

    public abstract void release();
}
