/*
 * Click handler whose action code selects a style constant to read: 0 reads
 * CircleDialogFragment.DEFAULT_STYLE, 1 reads SevenDayDialogFragment.INITIAL_STYLE, 2 reads
 * BaseDialog.INITIAL_STYLE, and any other code returns at once.
 */
package app.circle3;

import android.view.View;

import app.dialog.BaseDialog;
import app.dialog.SevenDayDialogFragment;

public final class ConstantClickListener implements View.OnClickListener {
    public final int action;

    public ConstantClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int style = CircleDialogFragment.DEFAULT_STYLE;
                return;
            case 1:
                style = SevenDayDialogFragment.INITIAL_STYLE;
                return;
            case 2:
                style = BaseDialog.INITIAL_STYLE;
                return;
            default:
                return;
        }
    }
}
