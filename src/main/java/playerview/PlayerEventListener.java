/*
 * Bridges player callbacks to a video player view. It refreshes the play button and progress,
 * hides the thumbnail once playback starts, shows the controls when playback reaches state 4 or
 * fails, and logs errors, states and video size. On one error code it re-seeks and re-prepares the
 * player instead of showing the error state.
 */
package playerview;

import android.view.View;

import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;

import app.player.AudioPlayer;
import com.google.android.exoplayer2.PlaybackException;
import app.player.Player2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import app.player.MediaPlayer;

import com.google.gson.internal.a_2;


import app.util.AppUtils;

public final class PlayerEventListener implements Player.Listener {

    public final VideoUiPlayerView playerView;

    public PlayerEventListener(VideoUiPlayerView videoUiPlayerView) {
        this.playerView = videoUiPlayerView;
    }

    @Override // Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        a_2.n(player, "player");
        // Refreshing the play button needs event 4 or 5, while progress also refreshes on 7, so an
        // event batch holding only 7 updates progress alone.
        boolean isPlayStateChanged = events.containsAny(4, 5);
        VideoUiPlayerView videoUiPlayerView = this.playerView;
        if (isPlayStateChanged) {
            VideoUiPlayerView.updatePlayButton(videoUiPlayerView);
        }
        if (events.containsAny(4, 5, 7)) {
            int i = VideoUiPlayerView.STATIC_INIT;
            videoUiPlayerView.updateProgress();
        }
    }

    @Override // Player.Listener
    public final void onPlayerError(PlaybackException error) {
        a_2.n(error, "error");
        int errorCode = error.errorCode;
        // Any exception from building or writing the log is swallowed so the handling below still
        // runs.
        try {
            AppUtils.logError("exoplayer - onPlayerError-" + errorCode + " / " + error.getErrorCodeName() + " / " + error.getMessage(), "alex");
        } catch (Exception unused) {
        }
        VideoUiPlayerView videoUiPlayerView = this.playerView;
        Player2 player = videoUiPlayerView.player;
        // Error code 1002 triggers recovery: seek the current media item to a fixed position,
        // prepare again, and return without touching the button or the controls.
        if (errorCode == 1002) {
            a_2.k(player);
            player.seekTo(player.getCurrentMediaItemIndex(), -9223372036854775807L);
            MediaPlayer videoPlayer = videoUiPlayerView.player;
            a_2.k(videoPlayer);
            videoPlayer.prepare();
            return;
        }
        VideoUiPlayerView.updatePlayButton(videoUiPlayerView);
        videoUiPlayerView.showControls(true);
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Only the change to playing hides the thumbnail; nothing here shows it again when
        // playback stops.
        if (isPlaying) {
            View ivThumnail = this.playerView.getDataBinding().ivThumnail;
            a_2.m(ivThumnail, "ivThumnail");
            ivThumnail.setVisibility(View.GONE);
        }
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        AppUtils.logValue("exoplayer - onPlaybackStateChanged-", playbackState, "alex");
        VideoUiPlayerView videoUiPlayerView = this.playerView;
        if (playbackState != 3) {
            if (playbackState == 4) {
                int i = VideoUiPlayerView.STATIC_INIT;
                videoUiPlayerView.showControls(true);
            }
        } else {
            // With no server duration, the player's duration is shown in whole seconds using
            // integer division: 125900 ms becomes 125.
            if (videoUiPlayerView.getServerDuration() == null) {
                AudioPlayer audioPlayer = videoUiPlayerView.player;
                if (audioPlayer != null) {
                    videoUiPlayerView.getDataBinding().errorText.setText(AppUtils.formatDurationSeconds((int) (audioPlayer.getDuration() / 1000)));
                }
            }
            videoUiPlayerView.updateProgress();
            MediaPlayer videoPlayer = videoUiPlayerView.player;
            if (videoPlayer != null) {
                // checkThread is called before each read of videoSize.
                videoPlayer.checkThread();
                int width = videoPlayer.videoSize.width;
                videoPlayer.checkThread();
                StringBuilder sb2 = new StringBuilder("video::::size-");
                sb2.append(width);
                sb2.append(" / ");
                sb2.append(videoPlayer.videoSize.height);
                AppUtils.logError(sb2.toString(), "alex");
            }
        }
        // Runs for every state, including 3 and 4, after the branch work above.
        VideoUiPlayerView.updatePlayButton(videoUiPlayerView);
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        a_2.n(tracks, "tracks");
        VideoUiPlayerView.updatePlayButton(this.playerView);
    }
}
