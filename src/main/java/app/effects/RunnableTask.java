package app.effects;

import android.util.Size;

import effect.render.RenderThread;

/**
 * Runnable that performs one of several posted actions on [target], selected by [kind]. Kind 0
 * re-applies the effect player's surface and effect sizes on its render thread. (The shrunk build
 * also merged library runnables in here that touch private or shrunk members only their libraries
 * reach: a synchronization-context state flag, gRPC's delayed stream and a channel's update
 * scheduler, as kinds 1 and above. Nothing in the app builds those kinds, so this copy leaves them
 * out and they do nothing.)
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public RunnableTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                synchronized (((EffectPlayerView)target).lock) {
                    if (((EffectPlayerView)target).renderThread != null) {
                        ((EffectPlayerView)target).renderThread.setRecording(false);
                        ((EffectPlayerView)target).renderThread.setOrientation(((EffectPlayerView)target).getDisplayRotation());
                        ((EffectPlayerView)target).getClass();
                        if (flag && ((EffectPlayerView)target).frameHandler != null && ((EffectPlayerView)target).effectPlayer != null && ((EffectPlayerView)target).effectManager != null) {
                            ((EffectPlayerView)target).effectPlayer.playbackPause();
                            ((EffectPlayerView)target).effectPlayer.surfaceChanged(((EffectPlayerView)target).surfaceWidth, ((EffectPlayerView)target).surfaceHeight);
                            ((EffectPlayerView)target).effectManager.setEffectSize(((EffectPlayerView)target).effectWidth, ((EffectPlayerView)target).effectHeight);
                            RenderThread renderThread = ((EffectPlayerView)target).frameHandler;
                            int effectWidth = ((EffectPlayerView)target).effectWidth;
                            int effectHeight = ((EffectPlayerView)target).effectHeight;
                            renderThread.getClass();
                            renderThread.effectSize = new Size(effectWidth, effectHeight);
                            ((EffectPlayerView)target).effectPlayer.playbackPlay();
                        }
                        ((EffectPlayerView)target).renderThread.setRecording(true);
                    }
                    return;
                }
        }
    }
}
