package effect.render;

import android.os.Message;
import android.view.Surface;

import app.worker.WeakHandler;

/**
 * Messages of the render thread: 0 quit, 1 surface created (obj a Surface), 2 surface changed
 * (arg1 x arg2), 4 draw a frame (arg1/arg2 the high and low frame-time words), 8 surface gone,
 * 21 pause playback, 27 unload the current effect, 25 run obj (a Runnable) on this thread.
 */
public final class RenderHandler extends WeakHandler implements MessageSink {
    public RenderHandler(RenderThread thread) {
        super(thread);
    }

    @Override
    public void handleMessage(Message msg) {
        RenderThread thread = (RenderThread) getOwner();
        if (thread == null) return;
        switch (msg.what) {
            case 0:
                thread.quitLooper();
                break;
            case 1:
                thread.surfaceCreated((Surface) msg.obj);
                break;
            case 2:
                thread.surfaceChanged(msg.arg1, msg.arg2);
                break;
            case 4:
                thread.drawFrame(((long) msg.arg1 << 32) | (msg.arg2 & 0xFFFFFFFFL));
                break;
            case 8:
                thread.surfaceDestroyed();
                break;
            case 21:
                thread.effectPlayer.playbackPause();
                break;
            case 27:
                thread.effectPlayer.effectManager().unload(thread.effectPlayer.effectManager().current());
                break;
            case 25:
                ((Runnable) msg.obj).run();
                break;
            default:
                throw new RuntimeException("unknown message " + msg.what);
        }
    }
}
