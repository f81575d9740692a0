/*
 * Turns user drags on a seek bar into player seeks for one of three targets chosen by mode:
 * CircleHistoryVodActivity for 0, CircleVodPlayerFragment for 1 and VideoUiPlayerView for any
 * other value. Each target first shows its controls, then seeks its player within a window index
 * held by the target. Only the VideoUiPlayerView mode also reports the end of a drag, through its
 * click-event listener.
 */
package app.circle2;

import android.widget.SeekBar;

import app.player.AudioPlayer;
import app.player.PlayerController;

import com.elrivan.bstage.browser.ui.circle.CircleHistoryVodActivity;
import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;

import callback.OnClickEventListener;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public SeekBarListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                if (fromUser) {
                    CircleHistoryVodActivity circleHistoryVodActivity = (CircleHistoryVodActivity) this.target;
                    int i = CircleHistoryVodActivity.DEFAULT_INDEX;
                    circleHistoryVodActivity.showOverlay();
                    AudioPlayer player = circleHistoryVodActivity.player;
                    if (player != null) {
                        long it = player.getDuration();
                        long time = progress;
                        long j = 1000;
                        PlayerController playerControl = circleHistoryVodActivity.player;
                        if (playerControl != null) {
                            // The target position is the duration in whole seconds times progress,
                            // so progress counts thousandths of the duration. A 200,500 ms clip
                            // gives 200, and progress 500 seeks to 100,000 ms. Clips shorter than
                            // one second always seek to 0.
                            playerControl.seekTo(circleHistoryVodActivity.currentWindowIndex, (it / j) * time);
                        }
                    }
                } else {
                    return;
                }
                break;
            case 1:
                if (fromUser) {
                    CircleVodPlayerFragment circleHistoryVodActivity2 = (CircleVodPlayerFragment) this.target;
                    int i2 = CircleVodPlayerFragment.DEFAULT_VALUE;
                    circleHistoryVodActivity2.showControls();
                    AudioPlayer player2 = circleHistoryVodActivity2.player;
                    if (player2 != null) {
                        long it2 = player2.getDuration();
                        long time2 = progress;
                        long j2 = 1000;
                        PlayerController playerControl2 = circleHistoryVodActivity2.player;
                        if (playerControl2 != null) {
                            // This uses the same formula as mode 0, but seeks within the
                            // fragment's resumeWindow.
                            playerControl2.seekTo(circleHistoryVodActivity2.resumeWindow, (it2 / j2) * time2);
                        }
                    }
                } else {
                    return;
                }
                break;
            default:
                if (fromUser) {
                    final VideoUiPlayerView playerView = (VideoUiPlayerView) this.target;
                    int i3 = VideoUiPlayerView.DEFAULT_VALUE;
                    playerView.showControls(true);
                    final Number duration = playerView.getServerDuration();
                    // A duration supplied by the server takes precedence over the player's own
                    // duration.
                    if (duration == null) {
                        final AudioPlayer player3 = playerView.player;
                        if (player3 != null) {
                            final long it3 = player3.getDuration();
                            final long time3 = progress;
                            final PlayerController playerControl3 = playerView.player;
                            if (playerControl3 != null) {
                                playerControl3.seekTo(playerView.currentWindowIndex, (it3 / 1000) * time3);
                            }
                        }
                    } else {
                        final Number it4 = duration;
                        final long time4 = progress;
                        final PlayerController playerControl4 = playerView.player;
                        if (playerControl4 != null) {
                            // A server duration of 90,000 gives a step of 90, so progress 250
                            // seeks to 22,500 ms.
                            playerControl4.seekTo(playerView.currentWindowIndex, (it4.longValue() / 1000) * time4);
                        }
                    }
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                VideoUiPlayerView playerView = (VideoUiPlayerView) this.target;
                OnClickEventListener onClickEventListener = playerView.onClickEventListener;
                if (onClickEventListener != null) {
                    // Only mode 2 reports the end of a drag, passing the view's media preview
                    // data. A null listener skips the call.
                    onClickEventListener.onSeekEnd(playerView.getMMediaPreviewData());
                }
                return;
        }
    }
}
