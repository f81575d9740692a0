/*
 * Turns each Boolean delivered to d into a start or stop of its holder's page, but only while the
 * holder's fragment is added.
 */
package circle.chat;

import androidx.lifecycle.e0_2;

import app.util.AppUtils;

public final class PauseObserver implements e0_2 {
    public final BasePreviewHolder holder;
    public PauseObserver(BasePreviewHolder basePreviewHolder) {
        this.holder = basePreviewHolder;
    }

    @Override
    public final void d(Object obj) {
        // The value must be a non-null Boolean, because unboxing null throws NullPointerException.
        boolean booleanValue = (Boolean) obj;
        AppUtils.logError("BasePreviewHolder.isOnPause.observe " + booleanValue, "max");
        BasePreviewHolder basePreviewHolder = holder;
        if (basePreviewHolder.fragment.isAdded()) {
            // true means the page is paused
            if (booleanValue) {
                basePreviewHolder.onStop();
            } else {
                basePreviewHolder.onStart();
            }
        }
    }
}
