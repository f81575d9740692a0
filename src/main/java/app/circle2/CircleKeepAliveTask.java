/*
 * TimerTask that, on each run, asks the activity's view model to connect to the room of the static
 * CircleActivity.bookMarkItem. It passes the user id and chat token read from CircleLauncher. When
 * scheduled on a java.util.Timer, it runs on the timer's own thread.
 */
package app.circle2;

import com.elrivan.bstage.browser.ui.circle.CircleActivity;

import java.util.TimerTask;

public final class CircleKeepAliveTask extends TimerTask {
    public final CircleActivity activity;

    public CircleKeepAliveTask(CircleActivity circleActivity) {
        this.activity = circleActivity;
    }

    @Override
    public final void run() {
        int stable = CircleActivity.STABLE;
        CircleViewModel viewModel = this.activity.getViewModel();
        int stableAgain = CircleActivity.STABLE;
        // User id and token are read again on every run, so a changed token is used by the next
        // run.
        viewModel.connectRoom(CircleActivity.bookMarkItem, CircleLauncher.getUser().getId(), CircleLauncher.getConfig().getChat().getToken());
    }
}
