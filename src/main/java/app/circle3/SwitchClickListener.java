/*
 * Forwards a click to one of three static handlers on the owning CircleDialogFragment by action
 * code: 0 calls retryAndTrack, 1 calls startAndTrack, and every other code calls cancelAndDismiss,
 * so unknown codes end up cancelling.
 */
package app.circle3;

import android.view.View;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    public final CircleDialogFragment owner;

    public SwitchClickListener(CircleDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CircleDialogFragment owner = this.owner;
        switch (action) {
            case 0:
                CircleDialogFragment.retryAndTrack(owner);
                return;
            case 1:
                CircleDialogFragment.startAndTrack(owner);
                return;
            default:
                CircleDialogFragment.cancelAndDismiss(owner);
                return;
        }
    }
}
