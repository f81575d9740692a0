/*
 * Scroll listener for either WebViewActivity (variant 0) or WebViewFragment (any other variant).
 * The scroll coordinates are never read, and neither branch changes any state or view, so
 * attaching it has no visible effect on scrolling.
 */
package app.webview;

import android.view.View;

import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final int variant;

    public ScrollChangeListener(int variant) {
        this.variant = variant;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Each variant only reads a static field of its owner class.
        switch (this.variant) {
            case 0: {
                int stability = WebViewActivity.stability;
                return;
            }
            default: {
                int stability = WebViewFragment.stability;
                return;
            }
        }
    }
}
