/*
 * Handles every click on the history VOD screen, with bound choosing the action. Values 0 and 1
 * both toggle the overlay based on flDim's current visibility. Value 2 closes the activity. Any
 * other value toggles playback on the player and then shows the overlay.
 */
package app.circle2;

import android.view.View;

import app.binding.PlayerBaseBinding;
import com.elrivan.bstage.browser.ui.circle.CircleHistoryVodActivity;

/**
 * 클릭 리스너 통합 클래스.
 * bound 파라미터로 모드 구분.
 */
public final class HistoryVodClickListener implements View.OnClickListener {

    public final int bound;
    public final CircleHistoryVodActivity activity;

    public HistoryVodClickListener(CircleHistoryVodActivity activity, int bound) {
        this.bound = bound;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.bound;
        CircleHistoryVodActivity activity = this.activity;

        switch (kind) {
            case 0: {
                // 오버레이 토글
                int i = CircleHistoryVodActivity.DEFAULT_INDEX;
                com.google.gson.internal.a_2.n(activity, "this$0");
                View flDim = ((PlayerBaseBinding) activity.getBinding()).flDim;
                com.google.gson.internal.a_2.m(flDim, "flDim");
                // Visibility 0 is View.VISIBLE. Whether the overlay is shown is read from flDim
                // rather than kept in a field, so flDim's visibility decides the toggle.
                boolean isVisible = flDim.getVisibility() == 0;
                if (isVisible) {
                    activity.hideOverlay();
                } else {
                    activity.showOverlay();
                }
                return;
            }
            case 1: {
                // 오버레이 토글
                int i = CircleHistoryVodActivity.DEFAULT_INDEX;
                com.google.gson.internal.a_2.n(activity, "this$0");
                View flDim = ((PlayerBaseBinding) activity.getBinding()).flDim;
                com.google.gson.internal.a_2.m(flDim, "flDim");
                boolean isVisible = flDim.getVisibility() == 0;
                if (isVisible) {
                    activity.hideOverlay();
                } else {
                    activity.showOverlay();
                }
                return;
            }
            case 2: {
                // 뒤로 가기
                int i = CircleHistoryVodActivity.DEFAULT_INDEX;
                com.google.gson.internal.a_2.n(activity, "this$0");
                activity.finish();
                return;
            }
            default: {
                // 재생/일시정지 토글
                int i = CircleHistoryVodActivity.DEFAULT_INDEX;
                com.google.gson.internal.a_2.n(activity, "this$0");
                app.player.MediaPlayer exoPlayer = activity.player;
                if (exoPlayer != null) {
                    int state = exoPlayer.getPlaybackState();
                    // Play is requested when the state is 1 or 4, or when play-when-ready is off.
                    // Otherwise the player pauses. For example, state 3 with play-when-ready on
                    // pauses, while state 4 with it on starts again.
                    boolean shouldPlay = (state == 1 || state == 4) || !exoPlayer.getPlayWhenReady();

                    if (shouldPlay) {
                        int playbackState = exoPlayer.getPlaybackState();
                        // Before playing, state 1 calls prepare, and state 4 seeks to position 0
                        // of activity.currentWindowIndex.
                        if (playbackState == 1) {
                            exoPlayer.prepare();
                        } else if (playbackState == 4) {
                            exoPlayer.seekTo(activity.currentWindowIndex, 0L);
                        }
                        exoPlayer.setPlayWhenReady(true);
                    } else {
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
                // The overlay is shown after every play or pause click, and even when there is no
                // player.
                activity.showOverlay();
                return;
            }
        }
    }
}
