/*
 * Listens for the audio-becoming-noisy broadcast and posts itself to the Handler. When run on that
 * thread, it calls updatePlayWhenReady(-1, 3, false) on the policy's player, but only if the
 * playback manager is still registered.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.audio.NoisyAudioManager;

public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
    public final NoisyAudioManager playback;
    public final Handler handler;
    public final EmoticonSortRowHolder policy;

    public NoisyReceiver(NoisyAudioManager playback, Handler handler, EmoticonSortRowHolder policy) {
        this.playback = playback;
        this.handler = handler;
        this.policy = policy;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            this.handler.post(this);
        }
    }

    @Override
    public final void run() {
        // The registered flag is read when the posted task runs, not when the broadcast arrives.
        if (this.playback.registered) {
            this.policy.player.updatePlayWhenReady(-1, 3, false);
        }
    }
}
