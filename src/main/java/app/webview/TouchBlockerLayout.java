/*
 * A FrameLayout with a black background that consumes every touch event, so the views beneath it
 * receive none. Both constructors set the same background and differ only in the variant value,
 * and both onTouchEvent branches return true. The variant therefore has no effect on behavior.
 */
package app.webview;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.internal.a_2;

import app.util.PermissionHelper;

public final class TouchBlockerLayout extends FrameLayout {
    public final int variant;

    /**
     * The flags argument is ignored; the only difference from the other constructor is setting
     * variant to 1.
     */
    public TouchBlockerLayout(FragmentActivity activity, int flags) {
        super(activity);
        this.variant = 1;
        a_2.k(activity);
        setBackgroundColor(PermissionHelper.getColor(activity, android.R.color.black));
    }

    public TouchBlockerLayout(FragmentActivity activity) {
        super(activity);
        this.variant = 0;
        a_2.k(activity);
        setBackgroundColor(PermissionHelper.getColor(activity, android.R.color.black));
    }

    // Consumes every touch so nothing underneath receives it.
    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for the initial down event also makes Android send the rest of that
        // gesture to this view.
        switch (this.variant) {
            case 0:
                a_2.n(event, "evt");
                return true;
            default:
                a_2.n(event, "evt");
                return true;
        }
    }
}
