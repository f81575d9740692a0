/*
 * Routes a click to one of two static handlers on the owning PmGuideDialogFragment, chosen by the
 * action code fixed at construction: code 0 runs invokeAndDismiss, and every other code runs
 * dismissOnClick.
 */
package app.circle3;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final PmGuideDialogFragment owner;

    public ActionClickListener(PmGuideDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PmGuideDialogFragment owner = this.owner;
        switch (action) {
            case 0:
                PmGuideDialogFragment.invokeAndDismiss(owner);
                return;
            default:
                PmGuideDialogFragment.dismissOnClick(owner);
                return;
        }
    }
}
