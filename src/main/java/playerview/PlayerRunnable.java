/*
 * Runnable that acts on a video player view by action code: 0 refreshes its progress display and
 * any other value hides its controls. The code is fixed at construction, so one instance does the
 * same thing each time it runs.
 */
package playerview;

import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;

import com.google.gson.internal.a_2;

public final class PlayerRunnable implements Runnable {

    public final int action;
    public final VideoUiPlayerView playerView;

    public PlayerRunnable(VideoUiPlayerView videoUiPlayerView, int action) {
        this.action = action;
        this.playerView = videoUiPlayerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        VideoUiPlayerView playerView = this.playerView;
        switch (action) {
            case 0:
                int initProgress = VideoUiPlayerView.STATIC_INIT;
                a_2.n(playerView, "this$0");
                playerView.updateProgress();
                return;
            default:
                int initHide = VideoUiPlayerView.STATIC_INIT;
                a_2.n(playerView, "this$0");
                playerView.hideControls();
                return;
        }
    }
}
