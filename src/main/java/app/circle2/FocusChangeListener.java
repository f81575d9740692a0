/*
 * Focus listener whose handler responds to no focus change: in either mode it only copies a static
 * int of another class into a local.
 */
package app.circle2;

import android.view.View;

import app.circle.sheet.AskMinuteSheet;

import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusChangeListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                int i = CircleCreateActivity.INITIAL_STATE;
                break;
            default:
                int i2 = AskMinuteSheet.DEFAULT_VALUE;
                break;
        }
    }
}
