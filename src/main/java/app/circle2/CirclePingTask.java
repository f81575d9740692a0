/*
 * TimerTask whose run asks the activity's view model to connect to the room of
 * CircleActivity.bookMarkItem. It passes CircleLauncher's current user id and chat token, doing
 * the same work as CircleKeepAliveTask.
 */
package app.circle2;

import com.elrivan.bstage.browser.ui.circle.CircleActivity;

import java.util.TimerTask;

public final class CirclePingTask extends TimerTask {
    public final CircleActivity activity;

    public CirclePingTask(CircleActivity circleActivity) {
        this.activity = circleActivity;
    }

    @Override
    public final void run() {
        int stable = CircleActivity.STABLE;
        CircleViewModel viewModel = this.activity.getViewModel();
        int stableAgain = CircleActivity.STABLE;
        // Every run makes a fresh connectRoom call; nothing here checks whether a connection
        // already exists.
        viewModel.connectRoom(CircleActivity.bookMarkItem, CircleLauncher.getUser().getId(), CircleLauncher.getConfig().getChat().getToken());
    }
}
