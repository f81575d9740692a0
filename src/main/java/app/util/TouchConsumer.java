/*
 * Returns true for every touch, so the view's own onTouchEvent is never reached.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public final boolean consume = true;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.consume;
    }
}
