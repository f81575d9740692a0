/*
 * Serves three buttons of the circle screen, with type choosing the behaviour. Type 0 starts or
 * stops a java.util.Timer that runs a CircleTickerTask, and keeps the confirm button's text in
 * step with the timer state and the activity's isRtmp flag. Type 1 writes two layout measurements
 * to the error log, and any other type hides the chat input. The listener reads and writes the
 * activity's refreshTimer and counter fields directly, so other code touching those fields shares
 * this state.
 */
package app.circle2;

import android.view.View;

import app.binding.CircleDetailBinding;
import app.tracking.EventTracker;
import app.util.AppUtils;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.google.gson.internal.a_2;

import java.util.Timer;

public final class CircleTimerClickListener implements View.OnClickListener {
    private final int type;

    private final CircleActivity activity;

    public CircleTimerClickListener(CircleActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        CircleActivity activity = this.activity;
        switch (type) {
            case 0: {
                int maxColumns = CircleActivity.maxEmoticonColumns;
                a_2.n(activity, "this$0");
                // Toggles the periodic ticker: a running timer is cancelled, otherwise a new one starts
                Timer refreshTimer = activity.refreshTimer;
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    // Clearing the field is what sends the next click into the start branch.
                    // Timer.cancel drops any pending runs, but a tick that is already executing
                    // still completes.
                    activity.refreshTimer = null;

                    CircleDetailBinding circleDetailBinding = activity.binding;
                    if (circleDetailBinding == null) {
                        a_2.R("binding");
                        // A null binding never reaches setText: a_2.R is called, and then throw
                        // null raises a NullPointerException.
                        throw null;
                    }
                    circleDetailBinding.btnConfirm.setText("Chat Start! / isRtmp=" + activity.isRtmp);
                } else {
                    activity.counter = 0;
                    activity.refreshTimer = new Timer();
                    CircleTickerTask circleTickerTask = new CircleTickerTask(activity);
                    Timer timer = activity.refreshTimer;
                    if (timer != null) {
                        // A delay of 0 and a period of 300 make the first tick run at once and
                        // later ticks about every 300 ms. The ticks run on the Timer's own
                        // background thread, not on the UI thread.
                        timer.schedule(circleTickerTask, 0, 300);
                    }

                    CircleDetailBinding circleDetailBinding2 = activity.binding;
                    if (circleDetailBinding2 == null) {
                        a_2.R("binding");
                        throw null;
                    }
                    circleDetailBinding2.btnConfirm.setText("Chat Stop! / isRtmp=" + activity.isRtmp);
                }
                return;
            }

            case 1: {
                int maxColumns = CircleActivity.maxEmoticonColumns;
                a_2.n(activity, "this$0");

                CircleDetailBinding circleDetailBinding3 = activity.binding;
                if (circleDetailBinding3 == null) {
                    a_2.R("binding");
                    throw null;
                }
                // Type 1 only logs values. vLineFour's height reads 0 until that view has been
                // laid out.
                AppUtils.logError("fdsa = " + circleDetailBinding3.vLineFour.getHeight(), "max");

                int statusBarHeight = AppUtils.getStatusBarHeight(activity);
                EventTracker.log("statusbar = ", statusBarHeight, "max");
                return;
            }

            default: {
                int maxColumns = CircleActivity.maxEmoticonColumns;
                a_2.n(activity, "this$0");
                activity.hideChatInput();
            }
        }
    }
}
