/*
 * View model for the broadcasting host. It holds the current live event, the connection details
 * and the camera and effect objects, and it pauses or resumes the outgoing stream. Pausing stops
 * video, mutes the microphone and publishes the custom item "pause_host" = "1"; resuming restarts
 * streaming and only the tracks the host had on, then publishes "0". Viewers read that item
 * through LiveStreamState.checkPausedHost, so the two values must stay in step with it. Every call
 * on liveEvent is null-checked, so both methods leave the stream untouched before an event is set.
 */
package app.livestream;

import android.os.Handler;
import android.os.Looper;

import com.banuba.sdk.offscreen.OffscreenEffectPlayer;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.sendbird.live.ConnectionMetrics;
import com.sendbird.live.LiveEvent;
import com.sendbird.webrtc.SendbirdVideoView;
import com.sendbird.webrtc.VideoDevice;

import java.util.HashMap;
import java.util.Map;

import app.circle.live.SingleEventLiveData;
import app.circle2.FlagLambda;
import app.coroutines.CoroutineLauncher;
import app.view.ViewUtils;
import app.ui.ErrorViewModel;

public final class LiveHostController extends ErrorViewModel {
    /**
     * The host's own mute choice. resumeStreaming reads it so that ending a pause does not unmute
     * a microphone the host had muted.
     */
    public boolean audioMuted;
    public ConnectionMetrics connectionMetrics;
    public LiveEvent liveEvent;
    public final Handler mainHandler;
    public final StreamStatsListener eventListener;
    public final SingleEventLiveData cameraState = new SingleEventLiveData();
    public final SingleEventLiveData disconnectedState = new SingleEventLiveData();
    public final SingleEventLiveData hostState = new SingleEventLiveData();
    public String streamUrl = "";
    public String streamKey = "";
    public String roomName = "";
    public String hostName = "";
    public String stageId = "";
    public String sessionId = "";
    public String userId = "";
    /**
     * The host's camera choice, read by resumeStreaming in the same way; pauseStreaming leaves it
     * unchanged.
     */
    public boolean videoEnabled = true;
    public SendbirdVideoView videoView;
    public OffscreenEffectPlayer effectPlayer;

    public LiveHostController() {
        VideoDevice.Position position = VideoDevice.Position.FRONT;
        Looper upstream = Looper.getMainLooper();

        // Handler bound to the main looper, for posting work to the UI thread.
        this.mainHandler = new Handler(upstream);
        // The listener is built with this controller so it can update the controller's state.
        this.eventListener = new StreamStatsListener(this);
    }

    public final void pauseStreaming() {
        LiveEvent liveEvent = this.liveEvent;
        if (liveEvent != null) {
            liveEvent.stopVideo(new VideoCompletionHandler(8));
        }

        LiveEvent liveEvent2 = this.liveEvent;
        if (liveEvent2 != null) {
            liveEvent2.muteAudioInput(new VideoCompletionHandler(9));
        }

        // Published last, after the local tracks are stopped; viewers mark the host unavailable
        // when they see "1".
        Map<String, String> mutableMap = new HashMap<>();
        mutableMap.put("pause_host", "1");
        LiveEvent liveEvent3 = this.liveEvent;
        if (liveEvent3 != null) {
            liveEvent3.updateCustomItems(mutableMap, new CustomItemsCallback(1));
        }
    }

    public final void resumeStreaming() {
        LiveEvent liveEvent = this.liveEvent;
        if (liveEvent != null) {
            liveEvent.resumeStreaming();
        }

        // Video and audio are restored only if the host had them on, based on videoEnabled and
        // audioMuted.
        if (this.videoEnabled) {
            LiveEvent liveEvent2 = this.liveEvent;
            if (liveEvent2 != null) {
                liveEvent2.startVideo(new VideoCompletionHandler(6));
            }
        }

        if (!this.audioMuted) {
            LiveEvent liveEvent3 = this.liveEvent;
            if (liveEvent3 != null) {
                liveEvent3.unmuteAudioInput(new VideoCompletionHandler(7));
            }
        }

        Map<String, String> mutableMap = new HashMap<>();
        mutableMap.put("pause_host", "0");
        LiveEvent liveEvent4 = this.liveEvent;
        if (liveEvent4 != null) {
            liveEvent4.updateCustomItems(mutableMap, new CustomItemsCallback(0));
        }
    }

    public final void addBookmark(BookMarkViewItem bookMarkViewItem, String roomId, boolean primaryFlag, boolean secondaryFlag, FlagLambda callback) {
        // Runs BookmarkCoroutine in this view model's scope, so the work is cancelled when the
        // view model is cleared; the arguments pass through unchanged.
        CoroutineLauncher.launch(ViewUtils.getViewModelScope(this), null, new BookmarkCoroutine(bookMarkViewItem, roomId, primaryFlag, secondaryFlag, callback, null), 3);
    }
}
