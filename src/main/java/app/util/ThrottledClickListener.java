/*
 * Forwards a click to its action only when at least intervalMillis have passed since the last
 * forwarded click.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

import app.callback.BooleanCallback;

public final class ThrottledClickListener implements View.OnClickListener {
    public final BooleanCallback clickAction;
    public final int intervalMillis;
    /**
     * Starts at 0 and is updated only when a click passes, so dropped clicks do not restart the
     * wait; with a 500 ms interval, clicks at 1000, 1300 and 1600 pass at 1000 and 1600.
     */
    public long lastClickTime;

    public ThrottledClickListener(int i, ViewClickAdapter viewClickAdapter) {
        this.intervalMillis = i;
        this.clickAction = viewClickAdapter;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= ((long) this.intervalMillis)) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            this.clickAction.invoke(view);
        }
    }
}
