/*
 * Lets other threads stop the offscreen player thread's looper by sending message 0.
 */
package app.offscreen;

import android.os.Message;

import app.worker.WeakHandler;

/** The offscreen player thread's handler: message 0 stops its looper. */
public final class FrameHandler extends WeakHandler {
    public FrameHandler(OffscreenPlayerThread thread) {
        super(thread);
    }

    @Override
    public void handleMessage(Message msg) {
        OffscreenPlayerThread thread = (OffscreenPlayerThread) getOwner();
        // A null owner means there is no thread to act on, so the message is dropped.
        if (thread == null) return;
        // Any other what value throws.
        if (msg.what == 0) thread.quitLooper();
        else throw new RuntimeException("unknown message " + msg.what);
    }
}
