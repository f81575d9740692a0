/*
 * A Runnable that either refreshes playback progress or hides the overlay of the history VOD
 * screen, depending on bound.
 */
package app.circle2;

import com.elrivan.bstage.browser.ui.circle.CircleHistoryVodActivity;

/**
 * bound 파라미터로 진행률 업데이트/hideOverlay 모드 구분.
 */
public final class HistoryVodRunnable implements Runnable {

    public final int bound;
    public final CircleHistoryVodActivity activity;

    public HistoryVodRunnable(CircleHistoryVodActivity activity, int bound) {
        this.bound = bound;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.bound;
        CircleHistoryVodActivity activity = this.activity;

        // Only 0 refreshes progress. Any other value hides the overlay.
        if (kind == 0) {
            int i4 = CircleHistoryVodActivity.DEFAULT_INDEX;
            com.google.gson.internal.a_2.n(activity, "this$0");
            activity.updateProgress();
        } else {
            int i4 = CircleHistoryVodActivity.DEFAULT_INDEX;
            com.google.gson.internal.a_2.n(activity, "this$0");
            activity.hideOverlay();
        }
    }
}
