/*
 * ExoPlayer listener that keeps the video player fragment's controls in step with the player.
 * Event batches refresh the play/pause icon and the progress. State changes show the duration once
 * the player is ready and the controls once playback ends, and track changes refresh the icon.
 * Errors are logged and reported when a stage user with an email is known. The player is then
 * either repositioned and prepared again, or the controls are shown.
 */
package app.circle2;

import com.elrivan.bstage.browser.network.data.CircleHistoryItem;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

import app.binding.PlayerBaseBinding;
import app.player.MediaPlayer;
import com.google.android.exoplayer2.PlaybackException;
import app.player.Player2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import app.util.AppUtils;
import app.util.FirebaseLogReporter;
import app.util.PrefKeys;

public final class PlayerEventListener implements Player.Listener{

    public final CircleVodPlayerFragment owner;
    public PlayerEventListener(final CircleVodPlayerFragment owner){
        this.owner = owner;
    }
    @Override
    public void onEvents(Player player,Player.Events events){
        com.google.gson.internal.a_2.n(player,"player");
        // Event flags 4 and 5 refresh only the icon; flag 7 is added to the set for the progress
        // update.
        if (events.containsAny(4,5)) {
            CircleVodPlayerFragment.updatePlayPauseIcon(owner);
        }

        if (events.containsAny(4,5,7)) {
            final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
            owner.updateProgress();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error){
        final CircleVodPlayerFragment owner = this.owner;
        com.google.gson.internal.a_2.n(error,"error");
        final int errorCode = error.errorCode;

        // Each putParam result is checked for null, and a null at any step stops the chain without
        // sending; the try block keeps a reporting exception from skipping the recovery below.
        try {
            AppUtils.logError("exoplayer - onPlayerError-" + errorCode + " / " + error.getErrorCodeName() + " / " + error.getMessage(),"max");
            final WebStageInfo stageInfo = CircleActivity.currentStageInfo;
            if (stageInfo != null) {
                final WebStageInfo.User user = stageInfo.getUser();
                if (user != null) {
                    final String email = user.getEmail();
                    // Reports are sent only for a stage user with a non-empty email; otherwise the
                    // error is only logged.
                    if (email != null && email.length() > 0) {
                        FirebaseLogReporter reporter = new FirebaseLogReporter().withType("onPlayerError", owner.isAbrPreset ? "history_vod_error" : "history_n_vod_error");
                        if (reporter != null) {
                            final String appName = PrefKeys.appName;
                            reporter = reporter.putParam("HISTORYROOM", "type");
                            if (reporter != null) {
                                final String id;
                                final CircleHistoryItem historyItem = owner.historyItem;
                                // A null historyItem throws inside the try, which ends reporting
                                // silently while the recovery below still runs.
                                if (historyItem == null) {
                                    com.google.gson.internal.a_2.R("historyItem");
                                    throw null;
                                }

                                CircleHistoryItem.Video video = historyItem.getVideo();
                                if (video != null) {
                                    id = video.getId();
                                } else {
                                    id = null;
                                }
                                final String empty = "";
                                // A missing video id or error message is sent as an empty string
                                // rather than left out.
                                reporter = reporter.putParam(id == null ? empty : id, "videoId");
                                if (reporter != null) {
                                    reporter = reporter.putParam(errorCode + " | " + error.getErrorCodeName(), "errorCode");
                                    if (reporter != null) {
                                        final String message = error.getMessage();
                                        final FirebaseLogReporter params = reporter.putParam(message == null ? empty : message, "errorMessage");
                                        if (params != null) {
                                            params.send();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // reporting failures are ignored
        }

        // Only error code 1002 gets automatic recovery; every other code only updates the icon and
        // shows the controls.
        if(errorCode == 1002){
            // seek to the default position of the current item and prepare again
            final MediaPlayer mediaPlayer = owner.player;
            // Recovery expects player to be set; the seek and the prepare both read the same
            // field.
            com.google.gson.internal.a_2.k(mediaPlayer);
            mediaPlayer.seekTo(mediaPlayer.getCurrentMediaItemIndex(),-9223372036854775807L);
            final MediaPlayer exoPlayer = owner.player;
            com.google.gson.internal.a_2.k(exoPlayer);
            exoPlayer.prepare();
        }else{
            CircleVodPlayerFragment.updatePlayPauseIcon(owner);
            owner.showControls();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state){
        AppUtils.logValue("exoplayer - onPlaybackStateChanged-", state, "max");
        final CircleVodPlayerFragment owner = this.owner;
        // 3 = ready, 4 = ended
        switch (state){
            case 3:{
                final MediaPlayer player = owner.player;
                if(player != null){
                    // Duration is in milliseconds and is shown as whole seconds. Example: 125400
                    // ms becomes 125 before formatting into errorText.
                    final long duration = player.getDuration();
                    ((PlayerBaseBinding) owner.getBinding()).errorText.setText(AppUtils.formatDurationSeconds((int)(duration/1000L)));
                }

                owner.updateProgress();
                final MediaPlayer player2 = owner.player;
                if(player2 != null){
                    // checkThread runs before each read of videoSize; the height and width are
                    // only logged.
                    player2.checkThread();
                    final int videoHeight = player2.videoSize.height;
                    player2.checkThread();
                    AppUtils.logError("video::::size-" + videoHeight + " / " + player2.videoSize.width,"max");
                }
                break;
            }
            case 4:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                fragment.showControls();
                break;
            }
        }
        // The icon is updated after every state change, whatever the state.
        CircleVodPlayerFragment.updatePlayPauseIcon(owner);
    }

    @Override
    public void onTracksChanged(Tracks tracks){
        com.google.gson.internal.a_2.n(tracks,"tracks");
        CircleVodPlayerFragment.updatePlayPauseIcon(owner);
    }
}
