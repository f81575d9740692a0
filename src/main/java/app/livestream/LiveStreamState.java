/*
 * View model for a viewer watching a live event. It holds the player and video views, the current
 * event, and a set of single-event live data that the participant listener sets as the host
 * connects, pauses, mutes or stops video. checkPausedHost turns the host's "pause_host" custom
 * item into hostConnectedState, where true means the host is unavailable.
 */
package app.livestream;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.ivs.player.PlayerView;
import com.sendbird.live.LiveEvent;
import com.sendbird.webrtc.SendbirdVideoView;

import java.util.Map;
import java.util.Objects;

import app.circle.live.SingleEventLiveData;
import app.ui.ErrorViewModel;
import app.util.AppUtils;

public final class LiveStreamState extends ErrorViewModel {
    /**
     * Set to true by ParticipantEventListener when the event ends. It is a plain field, so no
     * observer is told of the change.
     */
    public boolean hostPaused;
    public PlayerView playerView;
    public LiveEvent liveEvent;

    public String title;
    public SendbirdVideoView videoView;
    public final SingleEventLiveData errorState;
    public final SingleEventLiveData videoState;
    public final SingleEventLiveData audioState;
    public final SingleEventLiveData hostConnectedState;

    /**
     * Handler on the main looper, for work that must run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final SingleEventLiveData participantState;
    public final SingleEventLiveData chatState;
    /**
     * The same states under the names the IVS player screen uses: video and audio on, and the host
     * overlay (shown while loading), which is also re-sent to redraw the PiP dim after a
     * picture-in-picture change.
     */
    public final SingleEventLiveData videoEnabled;
    public final SingleEventLiveData audioEnabled;
    public final SingleEventLiveData showLoading;
    public final SingleEventLiveData viewState;

    public LiveStreamState() {
        this.title = "";
        this.errorState = new SingleEventLiveData();
        this.videoState = new SingleEventLiveData();
        this.audioState = new SingleEventLiveData();
        this.hostConnectedState = new SingleEventLiveData();
        this.participantState = new SingleEventLiveData();
        this.chatState = new SingleEventLiveData();
        this.videoEnabled = videoState;
        this.audioEnabled = audioState;
        this.showLoading = hostConnectedState;
        this.viewState = hostConnectedState;
    }

    public final void checkPausedHost(Map customItems) {
        boolean paused;
        try {
            // A missing key gives false, so any custom item update without "pause_host" marks the
            // host available. A non-String value or a null map throws, and the method returns with
            // no change. For example, {"pause_host":"1"} gives true, while {"pause_host":"0"} or
            // {} gives false.
            paused = Objects.equals((String) customItems.get("pause_host"), "1");
        } catch (Exception ignored) {
            return;
        }

        SingleEventLiveData hostConnectedState = this.hostConnectedState;
        try {
            if (paused) {
                hostConnectedState.setValue(true);
            } else {
                hostConnectedState.setValue(false);
            }

            // Logging sits inside the try, so a failure here cannot escape into the SDK callback.
            AppUtils.logError("checkPausedHost = " + customItems.get("pause_host"), "max");
        } catch (Exception ex) {
        }
    }
}
