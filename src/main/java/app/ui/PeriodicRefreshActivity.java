/*
 * Activity base that starts a repeating timer on creation, stops it on pause and on destroy, and
 * restarts it on resume after a pause.
 */
package app.ui;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import java.util.Timer;

public abstract class PeriodicRefreshActivity<T extends ViewDataBinding> extends BaseBindingActivity<T> {

    public boolean paused;
    public Timer refreshTimer;

    public abstract void refresh();

    public abstract boolean shouldRefresh();

    public PeriodicRefreshActivity(int layoutId) {
        super(layoutId, TransitionMode.HORIZONTAL);
    }

    // Restarts the timer that runs the refresh task right away and then every five seconds.
    public static void startRefreshTimer(PeriodicRefreshActivity activity) {
        Timer timer = activity.refreshTimer;
        if (timer != null) {
            ((Timer) timer).cancel();
            activity.refreshTimer = null;
        }
        // A cancelled Timer cannot schedule again, so a new one is created on every start.
        activity.refreshTimer = new Timer();
        UiTimerTask timerTask = new UiTimerTask(activity, 0);
        Timer timer2 = activity.refreshTimer;
        if (timer2 != null) {
            timer2.schedule(timerTask, 0 * 1000, 5 * 1000);
        }
    }

    @Override
    public final void onCreateBase(Bundle savedInstanceState) {
        super.onCreateBase(savedInstanceState);
        startRefreshTimer(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        // With the field null, a later startRefreshTimer has nothing to cancel.
        this.refreshTimer = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.paused = true;
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.refreshTimer = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag keeps the first onResume after creation from starting a second timer, since
        // onCreateBase has already started one.
        if (this.paused) {
            this.paused = false;
            startRefreshTimer(this);
        }
    }
}
