/*
 * Connects an ExoPlayer to CircleHistoryVodActivity, keeping the activity's play/pause icon,
 * progress, overlay and duration label in step with the player. onEvents and onTracksChanged
 * refresh the icon, and onEvents also refreshes progress. onPlaybackStateChanged fills the
 * duration text and chooses a time unit when the player becomes ready. onPlayerError recovers from
 * one error code by preparing again, and otherwise shows the overlay.
 */
package app.circle2;

import android.support.v4.media.d_2;

import app.binding.PlayerBaseBinding;
import app.player.AudioPlayer;
import app.player.Player2;
import com.google.android.exoplayer2.Player;
import app.player.PlayerController;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Tracks;
import app.util.TimeDisplayUnit;

import com.elrivan.bstage.browser.ui.circle.CircleHistoryVodActivity;
import com.google.gson.internal.a_2;

import java.util.Arrays;

public final class VodPlayerListener implements Player.Listener {
    public final CircleHistoryVodActivity activity;

    public VodPlayerListener(CircleHistoryVodActivity circleHistoryVodActivity) {
        this.activity = circleHistoryVodActivity;
    }

    @Override // Player.Listener
    public final void onEvents(Player exoPlayer, Player.Events events) {
        a_2.n(exoPlayer, "player");
        // Events 4 and 5 are ExoPlayer's playback-state and play-when-ready changes. Event 7, the
        // is-playing change, triggers only the progress update.
        if (events.containsAny(4, 5)) {
            CircleHistoryVodActivity.updatePlayPauseIcon(this.activity);
        }
        if (events.containsAny(4, 5, 7)) {
            CircleHistoryVodActivity circleHistoryVodActivity = this.activity;
            int i2 = CircleHistoryVodActivity.DEFAULT_INDEX;
            circleHistoryVodActivity.updateProgress();
        }
    }

    @Override // Player.Listener
    public final void onPlayerError(PlaybackException error) {
        a_2.n(error, "error");
        // 1002 is ExoPlayer's behind-live-window error. The player moves to its current item's
        // default position (C.TIME_UNSET) and is prepared again, and no error is shown.
        if (error.errorCode == 1002) {
            Player2 player2 = this.activity.player;
            a_2.k(player2);
            player2.seekTo(player2.getCurrentMediaItemIndex(), -9223372036854775807L);
            PlayerController playerController = this.activity.player;
            a_2.k(playerController);
            playerController.prepare();
            return;
        }
        CircleHistoryVodActivity.updatePlayPauseIcon(this.activity);
        this.activity.showOverlay();
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // 3 is Player.STATE_READY and 4 is STATE_ENDED. Other states only reach the icon update at
        // the end.
        if (playbackState != 3) {
            if (playbackState == 4) {
                CircleHistoryVodActivity circleHistoryVodActivity = this.activity;
                int i2 = CircleHistoryVodActivity.DEFAULT_INDEX;
                circleHistoryVodActivity.showOverlay();
            }
        } else {
            CircleHistoryVodActivity circleHistoryVodActivity2 = this.activity;
            AudioPlayer audioPlayer = circleHistoryVodActivity2.player;
            if (audioPlayer != null) {
                Object[] reqBody = new Object[1];
                long duration = audioPlayer.getDuration();
                PlayerBaseBinding my = (PlayerBaseBinding) circleHistoryVodActivity2.getBinding();
                // The duration is split into whole seconds, minutes and hours. For example,
                // 3,725,000 ms gives 3725 s, that is, 5 seconds, 2 minutes and 1 hour.
                int totalSeconds = (int) (duration / 1000);
                int seconds = totalSeconds % 60;
                int i3 = totalSeconds / 60;
                int minutes = i3 % 60;
                int hours = i3 / 60;
                reqBody[0] = Integer.valueOf(seconds);
                String format = d_2.s(reqBody, 1, "%02d", "format(format, *args)");
                // A minutes part is added whenever minutes or hours are nonzero, and an hours part
                // only when hours are nonzero.
                if (minutes > 0 || hours > 0) {
                    Object[] reqBody2 = {Integer.valueOf(minutes)};
                    format = d_2.n(d_2.s(reqBody2, 1, "%02d", "format(format, *args)"), ":", format);
                }
                String text = format;
                if (hours > 0) {
                    Object[] reqBody3 = {Integer.valueOf(hours)};
                    text = d_2.n(d_2.s(reqBody3, 1, "%02d", "format(format, *args)"), ":", format);
                }
                my.errorText.setText(text);
                Object[] reqBody4 = {Integer.valueOf(seconds)};
                a_2.m(String.format("%02d", Arrays.copyOf(reqBody4, reqBody4.length)), "format(format, *args)");
                // The largest nonzero unit sets timeUnit: the example above selects HOURS, while
                // 45,000 ms selects SECONDS.
                if (hours > 0) {
                    circleHistoryVodActivity2.timeUnit = TimeDisplayUnit.HOURS;
                } else if (minutes > 0) {
                    circleHistoryVodActivity2.timeUnit = TimeDisplayUnit.MINUTES;
                } else {
                    circleHistoryVodActivity2.timeUnit = TimeDisplayUnit.SECONDS;
                }
            }
            // Progress is refreshed once the player is ready, even when the activity's player
            // field is null.
            this.activity.updateProgress();
        }
        CircleHistoryVodActivity.updatePlayPauseIcon(this.activity);
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        a_2.n(tracks, "tracks");
        CircleHistoryVodActivity.updatePlayPauseIcon(this.activity);
    }
}
