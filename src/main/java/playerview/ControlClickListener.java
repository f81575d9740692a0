/*
 * Handles clicks on a video player view's controls, with one listener class serving several
 * buttons chosen by the action code given at construction. Action 0 seeks backward, 1 seeks
 * forward, and any other value toggles play and pause. After each player change the view's
 * optional click-event listener is told, and it is passed the view's media preview data.
 */
package playerview;

import android.view.View;

import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;

import app.player.PlayerController;

import com.google.gson.internal.a_2;

import callback.OnClickEventListener;

public final class ControlClickListener implements View.OnClickListener {

    public final int action;
    public final VideoUiPlayerView playerView;

    public ControlClickListener(VideoUiPlayerView videoUiPlayerView, int action) {
        this.action = action;
        this.playerView = videoUiPlayerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        VideoUiPlayerView playerView = this.playerView;
        // The seek branches return early, so only the toggle branch ends by showing the controls.
        switch (action) {
            case 0:
                int initBack = VideoUiPlayerView.STATIC_INIT;
                a_2.n(playerView, "this$0");
                playerView.seekBackward();
                OnClickEventListener clickEventListener = playerView.onClickEventListener;
                if (clickEventListener != null) {
                    clickEventListener.onSeekBackward(playerView.getMMediaPreviewData());
                    return;
                }
                return;
            case 1:
                int initForward = VideoUiPlayerView.STATIC_INIT;
                a_2.n(playerView, "this$0");
                playerView.seekForward();
                OnClickEventListener clickEventListener2 = playerView.onClickEventListener;
                if (clickEventListener2 != null) {
                    clickEventListener2.onSeekForward(playerView.getMMediaPreviewData());
                    return;
                }
                return;
            default:
                int initToggle = VideoUiPlayerView.STATIC_INIT;
                a_2.n(playerView, "this$0");
                PlayerController videoPlayer = playerView.player;
                if (videoPlayer != null) {
                    int playbackState = videoPlayer.getPlaybackState();
                    // Treats the player as stopped when its state is 1 or 4 or it is not set to
                    // play when ready. Only then does a click start playback; otherwise it pauses.
                    if (playbackState == 1 || playbackState == 4 || !videoPlayer.getPlayWhenReady()) {
                        int playbackState2 = videoPlayer.getPlaybackState();
                        // State 1 needs prepare before playing, and state 4 first seeks to
                        // position 0 of the view's current window index before playing.
                        if (playbackState2 == 1) {
                            videoPlayer.prepare();
                        } else if (playbackState2 == 4) {
                            videoPlayer.seekTo(playerView.currentWindowIndex, 0L);
                        }
                        videoPlayer.setPlayWhenReady(true);
                        OnClickEventListener clickEventListener3 = playerView.onClickEventListener;
                        if (clickEventListener3 != null) {
                            clickEventListener3.onPlay(playerView.getMMediaPreviewData());
                        }
                    } else {
                        videoPlayer.setPlayWhenReady(false);
                        OnClickEventListener clickEventListener4 = playerView.onClickEventListener;
                        if (clickEventListener4 != null) {
                            clickEventListener4.onPause(playerView.getMMediaPreviewData());
                        }
                    }
                }
                // Runs even when the view has no player, so a toggle click always shows the
                // controls with the argument true.
                playerView.showControls(true);
                return;
        }
    }
}
