package app.effects;

import android.util.Size;

import toggle.StateHolder;
import toggle.StateListener;

import flagstate.FlagState;

import threading.ThreadGuard;

import scheduling.Scheduler;

import app.bindingadapters.CircleChatAdapter;
import app.bindingadapters.ChatInputHolder;
import app.bindingadapters.MessageComposerHolder;
import app.bindingadapters.ChatViewHolder;

import effect.render.RenderThread;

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
            case 1:
                StateHolder holder = (StateHolder)this.target;
                holder.getClass();
                ThreadGuard.check();
                FlagState state = (FlagState)holder.state;
                boolean oldValue = state.value;
                boolean newValue = flag;
                state.value = newValue;
                if (oldValue != newValue) {
                    ((StateListener)state.listener).onChanged(newValue);
                }
                return;
            case 2:
                ((ChatInputHolder)target).inputController.setEnabled(flag);
                return;
            case 3:
                ((MessageComposerHolder)target).composer.setMessageCompression(flag);
                return;
            default:
                boolean pendingUpdates = flag;
                ChatViewHolder holder2 = (ChatViewHolder)target;
                if (pendingUpdates) {
                    CircleChatAdapter adapter = (CircleChatAdapter)holder2.adapter;
                    adapter.hasPendingUpdate = true;
                    if (adapter.itemCount > 0L) {
                        Scheduler scheduler = adapter.scheduler;
                        scheduler.stopped = false;
                        scheduler.schedule();
                    }
                }
                ((CircleChatAdapter)holder2.adapter).isBusy = false;
        }
    }
}
