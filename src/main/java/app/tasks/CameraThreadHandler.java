package app.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.effects.PlayerListener;
import app.util.Logger2;

/**
 * Brings the camera thread's reports to the main thread: message 1 carries a failure to open the
 * camera. The effect view's listener is kept for the reports it takes.
 */
public final class CameraThreadHandler extends Handler {
    public final PlayerListener listener;

    public CameraThreadHandler(PlayerListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) Logger2.warn("camera failed", (Throwable) msg.obj);
    }
}
