/*
 * Handles the system's screen-capture callback for a BaseActivity by showing a
 * CircleDialogFragment, unless the activity is in picture-in-picture mode.
 */
package app.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.elrivan.bstage.kq.R;

import app.browser.callbacks.ActionHandler;
import app.circle3.CircleDialogFragment;

public final class ScreenCaptureListener implements Activity.ScreenCaptureCallback {

    public final BaseActivity owner;

    public ScreenCaptureListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onScreenCaptured() {
        BaseActivity activity = this.owner;
        if (!activity.isInPictureInPictureMode()) {
            // onPreStop runs first; the dialog is then built from two string resources and shown
            // on the activity's support fragment manager under the tag dialog_stage_delete.
            activity.onPreStop();
            new CircleDialogFragment();
            CircleDialogFragment popup = CircleDialogFragment.newInstance(activity.getString(R.string.p00217), activity.getString(R.string.p00218), true, new ActionHandler(activity, 3));
            FragmentManager childFragmentManager = activity.getSupportFragmentManager();
            popup.show(childFragmentManager, "dialog_stage_delete");
        }
    }
}
